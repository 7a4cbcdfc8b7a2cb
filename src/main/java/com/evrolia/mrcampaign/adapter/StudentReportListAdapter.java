package com.evrolia.mrcampaign.adapter;

/**
 * Student report list adapter; the screens only declare fields of this type and never create one.
 */
public class StudentReportListAdapter {
}
