/*
 * Serializable holder for one operation-nature item: its id, its name and a date stamp, all
 * exposed through plain accessors.
 */
package com.belrifen.antara.fiscal.sinco.view;

import java.io.Serializable;
import java.util.Date;

public class NaturezaOperacaoSincoView implements Serializable {

    private Integer idItemNatureza;
    private String nmItemNatureza;
    /**
     * A java.util.Date, unlike the Joda LocalDate fields used by the other views in this package.
     */
    private Date dataStamp;


    public Integer getIdItemNatureza() {
        return idItemNatureza;
    }

    public void setIdItemNatureza(Integer idItemNatureza) {
        this.idItemNatureza = idItemNatureza;
    }

    public String getNmItemNatureza() {
        return nmItemNatureza;
    }

    public void setNmItemNatureza(String nmItemNatureza) {
        this.nmItemNatureza = nmItemNatureza;
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }
}
