/*
 * Getter-only contract for proxy host, port, user and password, plus one more text setting.
 */
package com.belrifen.antara.geral.domain;

public interface ProxyData {

    public Integer getNrProxyPort();
    public String getTxProxyPass();
    public String getTxProxyUser();
    public String getTxProxyHost();
    public String getTxAntaraCloudPrint();
}
