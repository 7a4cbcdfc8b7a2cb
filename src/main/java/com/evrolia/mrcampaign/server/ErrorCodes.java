package com.evrolia.mrcampaign.server;

/**
 * Result codes that WebserviceCall returns and RequestServer maps to listener callbacks: 100
 * success, 101 Fail with WebserviceCall.Error, 110 Fail with HomeData.rErrorMsgFromServer, 102/103
 * no connection, 104/107 time out, 105 parsing error, 500 app update.
 */
public interface ErrorCodes
{
}
