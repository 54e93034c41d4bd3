/*
 * HQL query text, plus the positional parameters a caller adds and clears for it.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.bo;

public interface FtEspessuraItemSearch {
    
    public String getHql();
    public Object[] getParams();
    public void addParameter(Object param);
    public void clearParams();
    
}
