/*
 * Holds string codes for import outcomes and log types. It also holds two numeric dictionary codes
 * that ImportLogDetailServiceImpl passes, with an import type or a template type, to look up the
 * file name and column header of a CSV export.
 */
package com.ai.bss.business.importlog.constant;

public class ImportConsts {
    /**
     * Result codes are strings, matching the String type of the importResult column on
     * ImportLogDetail.
     */
    public static final String IMPORT_RESULT_SUCCESS = "0"; // 成功
    public static final String IMPORT_RESULT_FAILED  = "1"; // 失败
    public static final String IMPORT_RESULT_IMPORTING = "9"; // 导入中
    public static final String IMPORT_RESULT_UPLOADING = "11"; // 上传中
    public static final String IMPORT_RESULT_UPLOADED = "12"; // 上传成功


    public static final String LOG_TYPE_IMPORT_CARD = "1"; //导入卡数据
    public static final String LOG_TYPE_UPLOAD_CARD = "2"; //上传卡数据
    public static final String LOG_TYPE_IMPORT_TERMINAL = "4"; //导入终端数据
    public static final String LOG_TYPE_IMPORT_BUINDING_CARDTERMINAL = "5"; //导入终端绑定卡数据

    public static final String LOG_TYPE_SYNCHRON_CARD_TO_EBOSS = "11"; //同步卡信息至eboss
    public static final String LOG_TYPE_CALL_EBOSS_CARD_STATUS_QUERY = "12"; //调用eboss卡状态查询
    public static final String LOG_TYPE_CALL_EBOSS_CARD_BALANCE_QUERY = "13"; //调用eboss卡余额查询
    public static final String LOG_TYPE_CALL_EBOSS_SIM_STATISTICS_QUERY = "14"; //调用eboss卡使用情况查询
    public static final String LOG_TYPE_CALL_EBOSS_GPRS_USED_QUERY = "15"; //调用eboss GPRS累计使用量查询
    public static final String LOG_TYPE_CALL_EBOSS_GPRS_OPEN_STATUS_QUERY = "16"; //调用eboss GPRS开机状态查询
    public static final String LOG_TYPE_CALL_EBOSS_OFFER_INFO_QUERY = "17"; //调用eboss服务包信息查询
    public static final String LOG_TYPE_CALL_EBOSS_COMMUNICATE_STATUS_QUERY = "18"; //调用eboss 卡通信状态查询

    //日志类型字典项
    public static final Long LOG_TYPE_DATA_DICT_CODE = 203008L;

    //模板类型字典项
    public static final Long UPLOAD_TEMPLATE_TYPE_DICT_CODE = 203009L;
}
