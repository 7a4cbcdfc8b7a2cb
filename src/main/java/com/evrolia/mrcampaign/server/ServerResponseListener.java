/*
 * Callbacks through which RequestServer reports each request's outcome on the Handler's thread.
 */
package com.evrolia.mrcampaign.server;

public interface ServerResponseListener
{
	public void Success(String response, String methodName);

	public void Fail(String response, String methodName);

	public void AppUpdate();

	public void NetworkNotAvail();
}
