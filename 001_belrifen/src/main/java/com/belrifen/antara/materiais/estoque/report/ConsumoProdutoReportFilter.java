/*
 * Holds the criteria for a product consumption report as a JavaBean: empresa, the
 * dtInicial–dtFinal range, indiceEconomico, four code strings (cdsEstruturasGerenciais,
 * cdsLocalizacoesEstoques, cdsProdutos, cdsGruposProdutos), a TipoEstruturaGerencial, a break type
 * and an outgoing movement type. Each setter stores the value and fires a PropertyChangeEvent with
 * old and new values through one PropertyChangeSupport, which skips the event when both are equal
 * and non-null. Two nested enums pair a code with a label from DefaultMessages. isQuebraGrupo and
 * isQuebraEstrutura turn the chosen break type into two flags a report can test.
 */
package com.belrifen.antara.materiais.estoque.report;

import com.belrifen.antara.contabil.contabilidade.domain.TipoEstruturaGerencial;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ConsumoProdutoReportFilter implements Serializable {

  private Empresa empresa;
  private LocalDate dtInicial;
  private LocalDate dtFinal;
  private IndiceEconomico indiceEconomico;
  /**
   * The code strings are kept as single strings and passed through unchanged; this class neither
   * splits nor validates them.
   */
  private String cdsEstruturasGerenciais;
  private String cdsLocalizacoesEstoques;
  private String cdsProdutos;
  private String cdsGruposProdutos;
  private TipoEstruturaGerencial tipoEstruturaGerencial;
  private TipoQuebraRelatorioConsumo tipoQuebraRelatorioConsumo;
  private TipoMovimentoSaida tipoMovimentoSaida;
  /**
   * Created with this filter as event source; every setter fires through this instance, and
   * listeners are added to and removed from it.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

  public Empresa getEmpresa() {
    return empresa;
  }

  public void setEmpresa(Empresa empresa) {
    Object oldValue = this.empresa;
    this.empresa = empresa;
    changeSupport.firePropertyChange("empresa", oldValue, empresa);
  }

  public LocalDate getDtInicial() {
    return dtInicial;
  }

  /**
   * Stored independently of dtFinal; no ordering between the two dates is enforced here.
   */
  public void setDtInicial(LocalDate dtInicial) {
    Object oldValue = this.dtInicial;
    this.dtInicial = dtInicial;
    changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
  }

  public LocalDate getDtFinal() {
    return dtFinal;
  }

  public void setDtFinal(LocalDate dtFinal) {
    Object oldValue = this.dtFinal;
    this.dtFinal = dtFinal;
    changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
  }

  public TipoEstruturaGerencial getTipoEstruturaGerencial() {
    return tipoEstruturaGerencial;
  }

  public void setTipoEstruturaGerencial(TipoEstruturaGerencial tipoEstruturaGerencial) {
    Object oldValue = this.tipoEstruturaGerencial;
    this.tipoEstruturaGerencial = tipoEstruturaGerencial;
    changeSupport.firePropertyChange("tipoEstruturaGerencial", oldValue, tipoEstruturaGerencial);
  }

  public TipoQuebraRelatorioConsumo getTipoQuebraRelatorioConsumo() {
    return tipoQuebraRelatorioConsumo;
  }

  public void setTipoQuebraRelatorioConsumo(TipoQuebraRelatorioConsumo tipoQuebraRelatorioConsumo) {
    Object oldValue = this.tipoQuebraRelatorioConsumo;
    this.tipoQuebraRelatorioConsumo = tipoQuebraRelatorioConsumo;
    changeSupport.firePropertyChange("tipoQuebraRelatorioConsumo", oldValue, tipoQuebraRelatorioConsumo);
  }

  public TipoMovimentoSaida getTipoMovimentoSaida() {
    return tipoMovimentoSaida;
  }

  public void setTipoMovimentoSaida(TipoMovimentoSaida tipoMovimentoSaida) {
    Object oldValue = this.tipoMovimentoSaida;
    this.tipoMovimentoSaida = tipoMovimentoSaida;
    changeSupport.firePropertyChange("tipoMovimentoSaida", oldValue, tipoMovimentoSaida);
  }

  public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
    Object oldValue = this.indiceEconomico;
    this.indiceEconomico = indiceEconomico;
    changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
  }

  public IndiceEconomico getIndiceEconomico() {
    return indiceEconomico;
  }

  /**
   * Returns an empty string for a missing date, otherwise the date in Joda-Time's short style. No
   * locale is set on the formatter, so its layout follows the JVM default locale. getTxDtFinal
   * works the same way for dtFinal.
   */
  public String getTxDtInicial(){
    return getDtInicial()==null?"":DateTimeFormat.shortDate().print(getDtInicial());
  }

  public String getTxDtFinal(){
    return getDtFinal()==null?"":DateTimeFormat.shortDate().print(getDtFinal());
  }

  public String getCdsEstruturasGerenciais() {
    return cdsEstruturasGerenciais;
  }

  public void setCdsEstruturasGerenciais(String cdsEstruturasGerenciais) {
    Object oldValue = this.cdsEstruturasGerenciais;
    this.cdsEstruturasGerenciais = cdsEstruturasGerenciais;
    changeSupport.firePropertyChange("cdsEstruturasGerenciais", oldValue, cdsEstruturasGerenciais);
  }

  public String getCdsLocalizacoesEstoques() {
    return cdsLocalizacoesEstoques;
  }

  public void setCdsLocalizacoesEstoques(String cdsLocalizacoesEstoques) {
    Object oldValue = this.cdsLocalizacoesEstoques;
    this.cdsLocalizacoesEstoques = cdsLocalizacoesEstoques;
    changeSupport.firePropertyChange("cdsLocalizacoesEstoques", oldValue, cdsLocalizacoesEstoques);
  }

  public String getCdsProdutos() {
    return cdsProdutos;
  }

  public void setCdsProdutos(String cdsProdutos) {
    Object oldValue = this.cdsProdutos;
    this.cdsProdutos = cdsProdutos;
    changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
  }

  public String getCdsGruposProdutos() {
    return cdsGruposProdutos;
  }

  public void setCdsGruposProdutos(String cdsGruposProdutos) {
    Object oldValue = this.cdsGruposProdutos;
    this.cdsGruposProdutos = cdsGruposProdutos;
    changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
  }

  /**
   * Each constant pairs a code string, returned by getValue, with a label looked up in
   * DefaultMessages when the enum class is initialised. The label is therefore resolved once, and
   * toString keeps returning it. The combined constant joins the group and structure labels with "
   * / ".
   */
  public enum TipoQuebraRelatorioConsumo implements EnumDomain {
    ESTRUTURA_GERENCIAL("0", DefaultMessages.get("ESTRUTURA_GERENCIAL")),
    GRUPO_PRODUTO("1", DefaultMessages.get("GRUPO_PRODUTO")),
    GRUPO_PRODUTO_ESTRUTURA_GERENCIAL("2", DefaultMessages.get("GRUPO_PRODUTO")+" / "+DefaultMessages.get("ESTRUTURA_GERENCIAL"));

    private String value;
    private String meaning;

    TipoQuebraRelatorioConsumo(String value, String meaning) {
      this.value = value;
      this.meaning = meaning;
    }

    @Override
    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return meaning;
    }
  }

  /**
   * Codes here start at "1" rather than "0". toString gives the label from DefaultMessages,
   * resolved once at class initialisation as in TipoQuebraRelatorioConsumo.
   */
  public enum TipoMovimentoSaida implements EnumDomain {
    OUTRAS_SAIDAS_MENOS_CONSUMOS("1", DefaultMessages.get("OUTRAS_SAIDAS_MENOS_CONSUMOS")),
    SOMENTE_CONSUMOS("2", DefaultMessages.get("SOMENTE_CONSUMOS"));

    private String value;
    private String meaning;

    TipoMovimentoSaida(String value, String meaning) {
      this.value = value;
      this.meaning = meaning;
    }

    @Override
    public String getValue() {
      return value;
    }



    @Override
    public String toString() {
      return meaning;
    }
  }

  /**
   * True for GRUPO_PRODUTO and for the combined GRUPO_PRODUTO_ESTRUTURA_GERENCIAL; constants are
   * compared by identity, and a null break type gives false.
   */
  public boolean isQuebraGrupo(){
    return this.getTipoQuebraRelatorioConsumo() == TipoQuebraRelatorioConsumo.GRUPO_PRODUTO ||
        this.getTipoQuebraRelatorioConsumo() == TipoQuebraRelatorioConsumo.GRUPO_PRODUTO_ESTRUTURA_GERENCIAL;
  }

  /**
   * Mirror of isQuebraGrupo for ESTRUTURA_GERENCIAL: the combined type makes both methods true,
   * while a null break type makes both false.
   */
  public boolean isQuebraEstrutura(){
    return this.getTipoQuebraRelatorioConsumo() == TipoQuebraRelatorioConsumo.ESTRUTURA_GERENCIAL ||
        this.getTipoQuebraRelatorioConsumo() == TipoQuebraRelatorioConsumo.GRUPO_PRODUTO_ESTRUTURA_GERENCIAL;
  }

}
