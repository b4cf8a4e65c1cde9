/*
 * Holds one relative path, used by TMUserAcAPIService.getMemberInfoNew.
 */
package com.pelnelix.ventures.tm_operation_complex.server;

public class TMUrlConfig {
    public static final String GET_MEMBER_INFO_NEW = "/member/Member/getMemberInfo";

}
