/*
 * Holds the sixteen expense values of the DIME expense-detail block and renders them as text
 * lines, the same way as the income-statement block. Callers set each nullable Double, then
 * toString emits one line per value: a code in the 8484411–8484499 range, the value formatted by
 * DIMEHelper.formatNumeric with width 17, and CRLF. getSize reports those sixteen lines and
 * getType marks the block as MOVIMENTO. The closing total is taken as stored, not summed from the
 * other fields.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.domain;

import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEHelper;
import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEStructureType;
import com.belrifen.antara.fiscal.escritafiscal.DIME.register.DIMEStructure;

import java.util.Date;

import org.joda.time.LocalDate;

//Detalhamento das despesas (códigos de 8484411 a 8484499)
public class DIMEQuadro84Bean implements DIMEStructure {

    /**
     * As in the income-statement bean, the id and stamp fields are persisted alongside the values
     * but never written by toString.
     */
    private Integer idQuadro84;
    private String usuarioStamp;
    private Date dataStamp;

    private LocalDate dtDime;

    /**
     * Fifteen individual expense fields follow, each with one fixed code in toString, plus the
     * total below. They are written in append order, not in field declaration order.
     */
    private Double proLabore;
    private Double comissoesSalariosOrdenados;
    private Double combustiveisLubrificantes;
    private Double encargosSociais;
    private Double tributosFederais;
    private Double tributosEstaduais;
    private Double tributosMunicipais;
    private Double aguaTelefone;
    private Double energiaEletrica;
    private Double alugueis;
    private Double servicosProfissionais;
    private Double seguros;
    private Double fretesCarretos;
    private Double despesasFinanceiras;
    private Double outrasDespesas;
    /**
     * The total is written as the last line, 8484499. Nothing here checks that it equals the sum
     * of the fifteen expense lines.
     */
    private Double total;

    /**
     * Fields start null; any expense left unset is still emitted, with a null handed to
     * DIMEHelper.formatNumeric.
     */
    public DIMEQuadro84Bean() {

    }

    public Integer getIdQuadro84() {
        return idQuadro84;
    }

    public void setIdQuadro84(Integer idQuadro84) {
        this.idQuadro84 = idQuadro84;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }

    public Double getProLabore() {
        return proLabore;
    }

    public void setProLabore(Double proLabore) {
        this.proLabore = proLabore;
    }

    public Double getComissoesSalariosOrdenados() {
        return comissoesSalariosOrdenados;
    }

    public void setComissoesSalariosOrdenados(Double comissoesSalariosOrdenados) {
        this.comissoesSalariosOrdenados = comissoesSalariosOrdenados;
    }

    public Double getCombustiveisLubrificantes() {
        return combustiveisLubrificantes;
    }

    public void setCombustiveisLubrificantes(Double combustiveisLubrificantes) {
        this.combustiveisLubrificantes = combustiveisLubrificantes;
    }

    public Double getEncargosSociais() {
        return encargosSociais;
    }

    public void setEncargosSociais(Double encargosSociais) {
        this.encargosSociais = encargosSociais;
    }

    public Double getTributosFederais() {
        return tributosFederais;
    }

    public void setTributosFederais(Double tributosFederais) {
        this.tributosFederais = tributosFederais;
    }

    public Double getTributosEstaduais() {
        return tributosEstaduais;
    }

    public void setTributosEstaduais(Double tributosEstaduais) {
        this.tributosEstaduais = tributosEstaduais;
    }

    public Double getTributosMunicipais() {
        return tributosMunicipais;
    }

    public void setTributosMunicipais(Double tributosMunicipais) {
        this.tributosMunicipais = tributosMunicipais;
    }

    public Double getAguaTelefone() {
        return aguaTelefone;
    }

    public void setAguaTelefone(Double aguaTelefone) {
        this.aguaTelefone = aguaTelefone;
    }

    public Double getEnergiaEletrica() {
        return energiaEletrica;
    }

    public void setEnergiaEletrica(Double energiaEletrica) {
        this.energiaEletrica = energiaEletrica;
    }

    public Double getAlugueis() {
        return alugueis;
    }

    public void setAlugueis(Double alugueis) {
        this.alugueis = alugueis;
    }

    public Double getServicosProfissionais() {
        return servicosProfissionais;
    }

    public void setServicosProfissionais(Double servicosProfissionais) {
        this.servicosProfissionais = servicosProfissionais;
    }

    public Double getSeguros() {
        return seguros;
    }

    public void setSeguros(Double seguros) {
        this.seguros = seguros;
    }

    public Double getFretesCarretos() {
        return fretesCarretos;
    }

    public void setFretesCarretos(Double fretesCarretos) {
        this.fretesCarretos = fretesCarretos;
    }

    public Double getDespesasFinanceiras() {
        return despesasFinanceiras;
    }

    public void setDespesasFinanceiras(Double despesasFinanceiras) {
        this.despesasFinanceiras = despesasFinanceiras;
    }

    public Double getOutrasDespesas() {
        return outrasDespesas;
    }

    public void setOutrasDespesas(Double outrasDespesas) {
        this.outrasDespesas = outrasDespesas;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public LocalDate getDtDime() {
        return dtDime;
    }

    public void setDtDime(LocalDate dtDime) {
        this.dtDime = dtDime;
    }

    @Override
    public String toString() {
        // The output order is the append order below, which is not numeric code order. Keep the
        // sequence unchanged unless the layout itself changes.
        StringBuffer buffer = new StringBuffer();

        buffer.append("8484411").append(DIMEHelper.formatNumeric(this.getProLabore(), 17)).append("\r\n");
        buffer.append("8484412").append(DIMEHelper.formatNumeric(this.getComissoesSalariosOrdenados(), 17)).append("\r\n");

        // Fuel and lubricants (8484431) are emitted between 8484412 and 8484421, ahead of the
        // other 844843x codes, which come later.
        buffer.append("8484431").append(DIMEHelper.formatNumeric(this.getCombustiveisLubrificantes(), 17)).append("\r\n");

        buffer.append("8484421").append(DIMEHelper.formatNumeric(this.getEncargosSociais(), 17)).append("\r\n");
        buffer.append("8484422").append(DIMEHelper.formatNumeric(this.getTributosFederais(), 17)).append("\r\n");

        buffer.append("8484423").append(DIMEHelper.formatNumeric(this.getTributosEstaduais(), 17)).append("\r\n");
        buffer.append("8484424").append(DIMEHelper.formatNumeric(this.getTributosMunicipais(), 17)).append("\r\n");

        // Water/telephone and electricity follow the tax lines as 8484432 and 8484433, apart from
        // the fuel line at 8484431.
        buffer.append("8484432").append(DIMEHelper.formatNumeric(this.getAguaTelefone(), 17)).append("\r\n");
        buffer.append("8484433").append(DIMEHelper.formatNumeric(this.getEnergiaEletrica(), 17)).append("\r\n");

        buffer.append("8484441").append(DIMEHelper.formatNumeric(this.getAlugueis(), 17)).append("\r\n");
        // Professional services (8484451) sit between rent (8484441) and insurance (8484442). The
        // lines here run 8484441, 8484451, 8484442, 8484443.
        buffer.append("8484451").append(DIMEHelper.formatNumeric(this.getServicosProfissionais(), 17)).append("\r\n");
        buffer.append("8484442").append(DIMEHelper.formatNumeric(this.getSeguros(), 17)).append("\r\n");
        buffer.append("8484443").append(DIMEHelper.formatNumeric(this.getFretesCarretos(), 17)).append("\r\n");

        buffer.append("8484461").append(DIMEHelper.formatNumeric(this.getDespesasFinanceiras(), 17)).append("\r\n");

        buffer.append("8484498").append(DIMEHelper.formatNumeric(this.getOutrasDespesas(), 17)).append("\r\n");
        // The total closes the block. It is line sixteen, matching getSize.
        buffer.append("8484499").append(DIMEHelper.formatNumeric(this.getTotal(), 17)).append("\r\n");

        return buffer.toString();
    }

    @Override
    public int getSize() {
        // 16 counts the lines appended in toString. Fifteen expense codes plus the total give 16,
        // so any change to the appends needs this number changed too.
        return 16;
    }

    @Override
    public DIMEStructureType getType() {
        return DIMEStructureType.MOVIMENTO;
    }
}
