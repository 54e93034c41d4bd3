/*
 * Downloads a URL, optionally through an HTTP proxy with credentials, and returns the body either
 * as a temporary file or as a list of lines. The builder methods only fill one shared request
 * wrapper. Each read then builds a fresh HttpRequestInputStream, which opens a new connection.
 */
package com.belrifen.antara.geral.schedule.job.http;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class HttpFileDownload {


	/**
	 * The same wrapper object is mutated by every fluent call, so settings accumulate; calling url
	 * again replaces only the address.
	 */
	private HttpRequestWrapper proxyConfigurationWrapper = new HttpRequestWrapper();


	public HttpFileDownload(String url){
		proxyConfigurationWrapper.url(url);
	}

	public static HttpFileDownload create(String url){
		return new HttpFileDownload(url);
	}

	public HttpFileDownload withProxySetting(String host,int port){
		proxyConfigurationWrapper.host(host).port(port);
		return this;
	}

	public HttpFileDownload withCredentials(String user,String pass){
		proxyConfigurationWrapper.user(user).pass(pass);
		return this;
	}

	public HttpFileDownload url(String url){
		proxyConfigurationWrapper.url(url);
		return this;
	}

	/**
	 * File.createTempFile rejects prefixes shorter than three characters. The whole body is read
	 * into memory with the platform default charset before it is written out.
	 */
	public File toFile(String fileName) throws IOException{
		InputStream inputStream = HttpRequestInputStream.create()
																	.withConfiguration(proxyConfigurationWrapper)
																	.getInputStream();
		
		File result = File.createTempFile(fileName, ".txt");
		FileUtils.writeStringToFile(result, IOUtils.toString(inputStream));
		
		inputStream.close();
		
		return result;
	}
	
	/**
	 * Returns one element per line, decoded with the platform default charset, with line
	 * terminators removed.
	 */
	public List<String> getFileContent() throws IOException{
		InputStream inputStream = HttpRequestInputStream.create()
																	.withConfiguration(proxyConfigurationWrapper)
																	.getInputStream();
		List<String> result = IOUtils.readLines(inputStream);
		inputStream.close();

		return result;
	}
}
