/*
 * Contract for turning a response code and raw text into a ServiceResponse.
 */
package com.briroza.codes.parser;

import com.briroza.codes.network.ServiceResponse;

public interface IParser {
	public ServiceResponse parseData(int code, String dataToParse);
}
