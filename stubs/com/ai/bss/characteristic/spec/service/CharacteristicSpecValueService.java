// Stand-in for the characteristic spec service of a sibling module, which can't be had: the
// dictionary is read from the settings, as characteristic.spec.<specId>.<value>.
package com.ai.bss.characteristic.spec.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class CharacteristicSpecValueService {
    @Autowired
    Environment environment;

    /**
     * The display value configured for that value of the spec, or null when there is none.
     */
    public String findBusinessSpecValueDisplayValue(Long specId, String value) {
        return environment.getProperty("characteristic.spec." + specId + "." + value);
    }
}
