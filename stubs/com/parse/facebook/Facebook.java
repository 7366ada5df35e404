/*
 * Stand-in for the Facebook Graph API client (a sign-in service): each request is kept in
 * requests, where a test can read it, and is answered with a JSON text holding a new id.
 */
package com.parse.facebook;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Facebook {
	public static class Request {
		public final String graphPath;
		public final Bundle parameters;
		public final String httpMethod;

		Request(String graphPath, Bundle parameters, String httpMethod) {
			this.graphPath = graphPath;
			this.parameters = parameters;
			this.httpMethod = httpMethod;
		}
	}

	public static final List<Request> requests = new ArrayList<Request>();
	private final String appId;

	public Facebook(String appId) {
		this.appId = appId;
	}

	/**
	 * The token is made up from the app id and exists even before any log-in; the real one comes
	 * from the signed-in session.
	 */
	public String getAccessToken() {
		return "token-" + appId;
	}

	public String request(String graphPath) {
		return request(graphPath, new Bundle(), "GET");
	}

	public String request(String graphPath, Bundle parameters, String httpMethod) {
		synchronized (requests) {
			requests.add(new Request(graphPath, parameters, httpMethod));
			return "{\"id\":\"" + requests.size() + "\"}";
		}
	}
}
