/*
 * Holds the criteria for a weighing-cost report grouped by production-order type: date range,
 * units, company, order range, code lists and enum choices. Each setter stores its value and then
 * publishes a property change event through one shared PropertyChangeSupport, so code registered
 * through addPropertyChangeListener sees every edit. The four group fields hold comma-separated
 * order-type codes. The grupo*Contem methods test one code against one group.
 * getCdsTipoOPTodosGrupos merges all four groups, in order, into one comma-terminated string.
 */
package com.belrifen.antara.custo.report.filter;

import com.belrifen.antara.enums.SituacaoOrdemProducao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Implements Serializable, and the PropertyChangeSupport field is serialized with it;
 * PropertyChangeSupport writes out only the listeners that are themselves serializable, so other
 * listeners are absent after deserialization.
 */
public class CustoPesagemPorTipoOPFilter implements Serializable {
	
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaGer;
	private Empresa empresa;
	
	private OrdemProducao ordemProducao;
	private Integer nrOrdemProducaoInicial;
	private Integer nrOrdemProducaoFinal;
	
	/**
	 * Each group is a comma-separated list of order-type codes, such as "10,20". Codes are neither
	 * trimmed nor case-folded when matched, so "10, 20" holds the token " 20", not "20".
	 */
	private String cdsTipoOPGrupoUm;
	private String cdsTipoOPGrupoDois;
	private String cdsTipoOPGrupoTres;
	private String cdsTipoOPGrupoQuatro;
	
	private String txLetrasAnos;

	private String cdsClientes;
	private String cdsArtigos;
	private String cdsCores;
	private String cdsEspessurasFinais;
	private String cdsLocalizacoesEstoques;
	
	private TipoOrigemCustoPesagemPorTipoOP tipoOrigemCustoPesagem;
	private TipoValorCustoPesagem tipoValorCusto;
	
	private SituacaoOrdemProducao situacaoOP;
	
	private IndiceEconomico indiceEconomico;
	private String cdsMaquinas;
	
    /**
     * Created with this filter as the event source, so every event reports this instance as its
     * source; all setters below fire through it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this); 
	
	public CustoPesagemPorTipoOPFilter() {}
	
	/**
	 * A listener added here receives events for every property, and must check the event's
	 * property name to react to one field only.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) { 
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}
	
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	
	/**
	 * The previous value is read before assignment so the event carries both old and new.
	 * PropertyChangeSupport does not fire when old and new are equal and non-null, so setting the
	 * same date twice notifies listeners once.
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
	
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
	
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}
	
	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}
	
	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		Object oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}
	
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}
	
	public Integer getNrOrdemProducaoInicial() {
		return nrOrdemProducaoInicial;
	}
	
	/**
	 * With nrOrdemProducaoFinal, bounds a range of order numbers; this class does not check that
	 * the initial value is not greater than the final one.
	 */
	public void setNrOrdemProducaoInicial(Integer nrOrdemProducaoInicial) {
		Object oldValue = this.nrOrdemProducaoInicial;
		this.nrOrdemProducaoInicial = nrOrdemProducaoInicial;
		changeSupport.firePropertyChange("nrOrdemProducaoInicial", oldValue, nrOrdemProducaoInicial);
	}
	
	public Integer getNrOrdemProducaoFinal() {
		return nrOrdemProducaoFinal;
	}
	
	public void setNrOrdemProducaoFinal(Integer nrOrdemProducaoFinal) {
		Object oldValue = this.nrOrdemProducaoFinal;
		this.nrOrdemProducaoFinal = nrOrdemProducaoFinal;
		changeSupport.firePropertyChange("nrOrdemProducaoFinal", oldValue, nrOrdemProducaoFinal);
	}
	
	public String getTxLetrasAnos() {
		return txLetrasAnos;
	}
	
	public void setTxLetrasAnos(String txLetrasAnos) {
		Object oldValue = this.txLetrasAnos;
		this.txLetrasAnos = txLetrasAnos;
		changeSupport.firePropertyChange("txLetrasAnos", oldValue, txLetrasAnos);
	}
	
	public String getCdsClientes() {
		return cdsClientes;
	}
	
	public void setCdsClientes(String cdsClientes) {
		Object oldValue = this.cdsClientes;
		this.cdsClientes = cdsClientes;
		changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
	}
	
	public String getCdsArtigos() {
		return cdsArtigos;
	}
	
	public void setCdsArtigos(String cdsArtigos) {
		Object oldValue = this.cdsArtigos;
		this.cdsArtigos = cdsArtigos;
		changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
	}
	
	public String getCdsCores() {
		return cdsCores;
	}
	
	public void setCdsCores(String cdsCores) {
		Object oldValue = this.cdsCores;
		this.cdsCores = cdsCores;
		changeSupport.firePropertyChange("cdsCores", oldValue, cdsCores);
	}
	
	public String getCdsEspessurasFinais() {
		return cdsEspessurasFinais;
	}
	
	public void setCdsEspessurasFinais(String cdsEspessurasFinais) {
		Object oldValue = this.cdsEspessurasFinais;
		this.cdsEspessurasFinais = cdsEspessurasFinais;
		changeSupport.firePropertyChange("cdsEspessurasFinais", oldValue, cdsEspessurasFinais);
	}
	
	/**
	 * The two enums select which cost source and which cost value the report uses; both start as
	 * null until set.
	 */
	public TipoOrigemCustoPesagemPorTipoOP getTipoOrigemCustoPesagem() {
		return tipoOrigemCustoPesagem;
	}
	
	public void setTipoOrigemCustoPesagem(TipoOrigemCustoPesagemPorTipoOP tipoOrigemCustoPesagem) {
		Object oldValue = this.tipoOrigemCustoPesagem;
		this.tipoOrigemCustoPesagem = tipoOrigemCustoPesagem;
		changeSupport.firePropertyChange("tipoOrigemCustoPesagem", oldValue, tipoOrigemCustoPesagem);
	}
	
	public TipoValorCustoPesagem getTipoValorCusto() {
		return tipoValorCusto;
	}
	
	public void setTipoValorCusto(TipoValorCustoPesagem tipoValorCusto) {
		Object oldValue = this.tipoValorCusto;
		this.tipoValorCusto = tipoValorCusto;
		changeSupport.firePropertyChange("tipoValorCusto", oldValue, tipoValorCusto);
	}
	
	public SituacaoOrdemProducao getSituacaoOP() {
		return situacaoOP;
	}
	
	public void setSituacaoOP(SituacaoOrdemProducao situacaoOP) {
		Object oldValue = this.situacaoOP;
		this.situacaoOP = situacaoOP;
		changeSupport.firePropertyChange("situacaoOP", oldValue, situacaoOP);
	}
	
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	
	public String getCdsMaquinas() {
		return cdsMaquinas;
	}
	
	public void setCdsMaquinas(String cdsMaquinas) {
		Object oldValue = this.cdsMaquinas;
		this.cdsMaquinas = cdsMaquinas;
		changeSupport.firePropertyChange("cdsMaquinas", oldValue, cdsMaquinas);
	}

	public String getCdsLocalizacoesEstoques() {
		return cdsLocalizacoesEstoques;
	}

	public void setCdsLocalizacoesEstoques(String cdsLocalizacoesEstoques) {
		Object oldValue = this.cdsLocalizacoesEstoques;
		this.cdsLocalizacoesEstoques = cdsLocalizacoesEstoques;
		changeSupport.firePropertyChange("cdsLocalizacoesEstoques", oldValue, cdsLocalizacoesEstoques);
	}

	public String getCdsTipoOPGrupoUm() {
		return cdsTipoOPGrupoUm;
	}

	/**
	 * Replacing a group string changes at once what grupoUmContem and getCdsTipoOPTodosGrupos
	 * return, since both read the field on each call rather than a cached copy.
	 */
	public void setCdsTipoOPGrupoUm(String cdsTipoOPGrupoUm) {
		Object oldValue = this.cdsTipoOPGrupoUm;
		this.cdsTipoOPGrupoUm = cdsTipoOPGrupoUm;
		changeSupport.firePropertyChange("cdsTipoOPGrupoUm", oldValue, cdsTipoOPGrupoUm);
	}

	public String getCdsTipoOPGrupoDois() {
		return cdsTipoOPGrupoDois;
	}

	public void setCdsTipoOPGrupoDois(String cdsTipoOPGrupoDois) {
		Object oldValue = this.cdsTipoOPGrupoDois;
		this.cdsTipoOPGrupoDois = cdsTipoOPGrupoDois;
		changeSupport.firePropertyChange("cdsTipoOPGrupoDois", oldValue, cdsTipoOPGrupoDois);
	}

	public String getCdsTipoOPGrupoTres() {
		return cdsTipoOPGrupoTres;
	}

	public void setCdsTipoOPGrupoTres(String cdsTipoOPGrupoTres) {
		Object oldValue = this.cdsTipoOPGrupoTres;
		this.cdsTipoOPGrupoTres = cdsTipoOPGrupoTres;
		changeSupport.firePropertyChange("cdsTipoOPGrupoTres", oldValue, cdsTipoOPGrupoTres);
	}

	public String getCdsTipoOPGrupoQuatro() {
		return cdsTipoOPGrupoQuatro;
	}

	public void setCdsTipoOPGrupoQuatro(String cdsTipoOPGrupoQuatro) {
		Object oldValue = this.cdsTipoOPGrupoQuatro;
		this.cdsTipoOPGrupoQuatro = cdsTipoOPGrupoQuatro;
		changeSupport.firePropertyChange("cdsTipoOPGrupoQuatro", oldValue, cdsTipoOPGrupoQuatro);
	}
	
	/**
	 * Each of the four grupo*Contem methods passes its own group string to the shared check below,
	 * so all four follow the same matching rules.
	 */
	public boolean grupoUmContem(String cdTipoOP){
		return verificaCodigoExistenteNoFiltro(cdTipoOP, cdsTipoOPGrupoUm);
	}
	
	public boolean grupoDoisContem(String cdTipoOP){
		return verificaCodigoExistenteNoFiltro(cdTipoOP, cdsTipoOPGrupoDois);
	}
	
	public boolean grupoTresContem(String cdTipoOP){
		return verificaCodigoExistenteNoFiltro(cdTipoOP, cdsTipoOPGrupoTres);
	}
	
	public boolean grupoQuatroContem(String cdTipoOP){
		return verificaCodigoExistenteNoFiltro(cdTipoOP, cdsTipoOPGrupoQuatro);
	}

	/**
	 * Returns false when either the group list or the code is null or empty. Otherwise it splits
	 * on commas and compares each token with equals, which is exact and case-sensitive. Example:
	 * code "20" against "10,20" gives tokens "10" and "20" and returns true. Against "10, 20" the
	 * second token is " 20", and the method returns false.
	 */
	private boolean verificaCodigoExistenteNoFiltro(String cdTipoOP, String cdsTipoOPGrupoFiltro) {

		if (StringUtils.isEmpty(cdsTipoOPGrupoFiltro) || StringUtils.isEmpty(cdTipoOP)) {
			return false;
		}
			
		// String.split drops trailing empty tokens, so "10,20," yields two tokens. An empty middle
		// token, as in "10,,20", is kept, but it cannot match because an empty code already
		// returned false above.
		for (String cdTipoOPFiltro : cdsTipoOPGrupoFiltro.split(",")) {
			if (cdTipoOP.equals(cdTipoOPFiltro)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Every collected code is followed by a comma, including the last. Groups "1,2" and "3" give
	 * "1,2,3,". With all groups empty the result is "". A code that appears in two groups is
	 * written twice.
	 */
	public String getCdsTipoOPTodosGrupos(){
		StringBuilder builder = new StringBuilder();
		
		List<String> todosCodigosTipoOP = buscaTodosCodigosTipoOP();
		
		for (String cdTipoOP : todosCodigosTipoOP) {
			builder.append(cdTipoOP).append(",");
		}
		
		return builder.toString();
	}

	/**
	 * Gathers the codes in fixed order, group one to group four, into a single list. Each call
	 * builds a new list, so repeated calls do not accumulate codes.
	 */
	private List<String> buscaTodosCodigosTipoOP() {
		List<String> cdsTipoOP = new ArrayList<String>();
		
		buscaCoditoTipoOPPorGrupo(cdsTipoOP, cdsTipoOPGrupoUm);
		buscaCoditoTipoOPPorGrupo(cdsTipoOP, cdsTipoOPGrupoDois);
		buscaCoditoTipoOPPorGrupo(cdsTipoOP, cdsTipoOPGrupoTres);
		buscaCoditoTipoOPPorGrupo(cdsTipoOP, cdsTipoOPGrupoQuatro);
		
		return cdsTipoOP;
	}

	/**
	 * Appends this group's codes to the list it is given, which the caller owns. A null or empty
	 * group adds nothing. Whitespace-only tokens are skipped by isNotBlank, but other tokens are
	 * kept untrimmed: "1, ,2" adds "1" and "2", while "1, 2" adds "1" and " 2".
	 */
	private void buscaCoditoTipoOPPorGrupo(List<String> cdsTipoOP, String cdsTipoOPGrupo) {
		if (StringUtils.isEmpty(cdsTipoOPGrupo)) {
			return;
		}
		
		for (String cdTipoOPFiltro : cdsTipoOPGrupo.split(",")) {
			if (StringUtils.isNotBlank(cdTipoOPFiltro)) {
				cdsTipoOP.add(cdTipoOPFiltro);
			}
		}
	}
}
