/*
 * Holds references to five section beans (80 through 84) plus a date, with plain getters and
 * setters and no logic of its own. Every field starts null, and each setter stores whatever
 * reference it is given, so callers must fill each section before anything reads it.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class DIMEAnualBean implements Serializable {

    private DIMEQuadro80Bean quadro80;
    private DIMEQuadro81Bean quadro81;
    private DIMEQuadro82Bean quadro82;
    private DIMEQuadro83Bean quadro83;
    private DIMEQuadro84Bean quadro84;
    /**
     * Kept apart from the dtDime field that each section bean carries; nothing in this class
     * copies it into them or checks that they agree.
     */
    private LocalDate dtDime;

    public DIMEQuadro80Bean getQuadro80() {
        return quadro80;
    }

    public void setQuadro80(DIMEQuadro80Bean quadro80) {
        this.quadro80 = quadro80;
    }

    public DIMEQuadro81Bean getQuadro81() {
        return quadro81;
    }

    public void setQuadro81(DIMEQuadro81Bean quadro81) {
        this.quadro81 = quadro81;
    }

    public DIMEQuadro82Bean getQuadro82() {
        return quadro82;
    }

    public void setQuadro82(DIMEQuadro82Bean quadro82) {
        this.quadro82 = quadro82;
    }

    public DIMEQuadro83Bean getQuadro83() {
        return quadro83;
    }

    public void setQuadro83(DIMEQuadro83Bean quadro83) {
        this.quadro83 = quadro83;
    }

    public DIMEQuadro84Bean getQuadro84() {
        return quadro84;
    }

    public void setQuadro84(DIMEQuadro84Bean quadro84) {
        this.quadro84 = quadro84;
    }

    public LocalDate getDtDime() {
        return dtDime;
    }

    public void setDtDime(LocalDate dtDime) {
        this.dtDime = dtDime;
    }

}
