/*
 * Serializable bean recording one service call: the service and method, the caller's context
 * fields, request and response times, and payload sizes. Most setters fire a PropertyChangeEvent
 * through a shared PropertyChangeSupport, but the size setters do not. The convenience constructor
 * copies values out of an AntaraContext rather than keeping the context itself.
 */
package com.belrifen.system.log.request.domain;

import com.belrifen.system.AntaraContext;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ServerResponseDataSet implements Serializable 
{

	/**
	 * Not set by the convenience constructor; it stays null until assigned through its setter.
	 */
	private Long idServerResponseDataSet;
	
	private String serviceName;
	
	private String methodName;
	
	private String contextUsername;

	private Integer contextCompanyCode;

	private String contextLanguage;
	
	private String contextSessionId;
	
	private String contextVersion;
	
	/**
	 * Set from the caller's timestamp; getRequestResponseDelay subtracts it from
	 * responseTimeStamp.
	 */
	private Date requestTimeStamp;
	
	private Date responseTimeStamp;
	
	/**
	 * Also never set by the convenience constructor.
	 */
	private Date dataStamp;

	private Integer requestSize;
	
	private Integer responseSize;
	
	public ServerResponseDataSet() {
	}
	
	/**
	 * Requires a non-null context, because its getters are called directly. The int sizes are
	 * autoboxed to Integer.
	 */
	public ServerResponseDataSet(
			String serviceName, 
			String methodName, 
			AntaraContext context,
			Date requestTimeStamp,
			Date responseTimeStamp,
			int requestSize,
			int responseSize
			) 
	{
		super();
		// Field initializers, including changeSupport, run right after super(), so the setters can
		// fire events here; no listener can be registered yet, so none receives them.
		setRequestSize(requestSize);
		setResponseSize(responseSize);
		setServiceName(serviceName);
		setMethodName(methodName);
		setContextUsername(context.getUsername());
		setContextCompanyCode(context.getCompanyCode());
		setContextLanguage(context.getLanguage());
		setContextSessionId(context.getSessionId());
		setContextVersion(context.getVersion());
		setRequestTimeStamp(requestTimeStamp);
		setResponseTimeStamp(responseTimeStamp);
	}

    /**
     * Listeners registered here hear about changes made through the firing setters;
     * PropertyChangeSupport sends no event when the old and new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
	
    public String getServiceName() {
	return serviceName;
    }

    public void setServiceName(String serviceName) {
	Object oldValue = this.serviceName;
	this.serviceName = serviceName;
        // The old value is captured before assignment so the event carries both values; the other
        // firing setters follow the same pattern with their own property name.
        changeSupport.firePropertyChange("serviceName",oldValue,serviceName);
    }

    public String getMethodName() {
	return methodName;
    }

    public void setMethodName(String methodName) {
	Object oldValue = this.methodName;
	this.methodName = methodName;
        changeSupport.firePropertyChange("methodName",oldValue,methodName);
    }
    

	public Date getRequestTimeStamp() {
		return requestTimeStamp;
	}


	public void setRequestTimeStamp(Date requestTimeStamp) {
	Object oldValue = this.requestTimeStamp;
	this.requestTimeStamp = requestTimeStamp;
        changeSupport.firePropertyChange("requestTimeStamp",oldValue,requestTimeStamp);
    }


	public Date getResponseTimeStamp() {
		return responseTimeStamp;
	}


	public void setResponseTimeStamp(Date responseTimeStamp) {
	Object oldValue = this.responseTimeStamp;
	this.responseTimeStamp = responseTimeStamp;
        changeSupport.firePropertyChange("responseTimeStamp",oldValue,responseTimeStamp);
    }


    public Long getIdServerResponseDataSet() {
	return idServerResponseDataSet;
    }


    public void setIdServerResponseDataSet(Long idServerResponseDataSet) {
	Object oldValue = this.idServerResponseDataSet;
	this.idServerResponseDataSet = idServerResponseDataSet;
        changeSupport.firePropertyChange("idServerResponseDataSet",oldValue,idServerResponseDataSet);
    }

    /**
     * Milliseconds between request and response: a request at 1000 and a response at 1250 give
     * 250. Both timestamps must be set, otherwise getTime is called on null and throws.
     */
    public Long getRequestResponseDelay() {
    	return getResponseTimeStamp().getTime() - getRequestTimeStamp().getTime();
    }

	public Integer getContextCompanyCode() {
		return contextCompanyCode;
	}


	public void setContextCompanyCode(Integer contextCompanyCode) {
	Object oldValue = this.contextCompanyCode;
	this.contextCompanyCode = contextCompanyCode;
        changeSupport.firePropertyChange("contextCompanyCode",oldValue,contextCompanyCode);
    }


	public String getContextUsername() {
		return contextUsername;
	}


	public void setContextUsername(String contextUsername) {
	Object oldValue = this.contextUsername;
	this.contextUsername = contextUsername;
        changeSupport.firePropertyChange("contextUsername",oldValue,contextUsername);
    }


	public String getContextLanguage() {
		return contextLanguage;
	}


	public void setContextLanguage(String contextLanguage) {
	Object oldValue = this.contextLanguage;
	this.contextLanguage = contextLanguage;
        changeSupport.firePropertyChange("contextLanguage",oldValue,contextLanguage);
    }


	public String getContextSessionId() {
		return contextSessionId;
	}


	public void setContextSessionId(String contextSessionId) {
	Object oldValue = this.contextSessionId;
	this.contextSessionId = contextSessionId;
        changeSupport.firePropertyChange("contextSessionId",oldValue,contextSessionId);
    }


	public String getContextVersion() {
		return contextVersion;
	}


	public void setContextVersion(String contextVersion) {
	Object oldValue = this.contextVersion;
	this.contextVersion = contextVersion;
        changeSupport.firePropertyChange("contextVersion",oldValue,contextVersion);
    }


	public Date getDataStamp() {
		return dataStamp;
	}


	public void setDataStamp(Date dataStamp) {
	Object oldValue = this.dataStamp;
	this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
    }

	public Integer getRequestSize() {
		return requestSize;
	}

	/**
	 * Assigns without firing a property change, unlike the setters above.
	 */
	public void setRequestSize(Integer requestSize) {
		this.requestSize = requestSize;
	}

	public Integer getResponseSize() {
		return responseSize;
	}

	/**
	 * Likewise silent to listeners.
	 */
	public void setResponseSize(Integer responseSize) {
		this.responseSize = responseSize;
	}
}
