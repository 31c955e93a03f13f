/*
 * A reply holding nothing beyond HttpResult's code, error and extra action.
 */
package com.landeno.zhuaba.model;

public class ReportIssue extends HttpResult {
}
