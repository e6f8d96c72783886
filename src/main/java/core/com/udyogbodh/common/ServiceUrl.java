/*
 * Holds the web service host and the root endpoint built from it.
 */
package core.com.udyogbodh.common;

public   class ServiceUrl {
    public String url="http://service.example";

    public String strRootURL=url+"/webservices/WebServiceNextIsNow.asmx";
}
