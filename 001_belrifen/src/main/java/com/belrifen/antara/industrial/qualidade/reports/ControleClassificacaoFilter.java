package com.belrifen.antara.industrial.qualidade.reports;

import com.belrifen.antara.enums.ControleClassificacaoDiarioReportEnum;
import com.belrifen.antara.enums.ProducaoProvaEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * <p>DTO usado para dados de relatórios, utilizado para enviar o os parâmetros envolvidos
 * na geração do relatório.</p>
 *
 */
public class ControleClassificacaoFilter implements Serializable {
	
	private Empresa empresa;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private ControleClassificacaoDiarioReportEnum dmTipoRelatorio;
	private ProducaoProvaEnum dmTipoFiltro;
	private String cdsTiposOrdensProducoes;
	private String cdsArtigos;
	private String cdsGruposArtigos;
	private String cdsCores;
	private String cdsDefeitos;
	private List<DetalheCaracteristica> subAgrupacoes;
	private List<OrdemProducao> ordensProducoes;
	private RoteiroItemPedido roteiroItemPedido;
	private UnidadeMedida unidadeMedida;
	
	/**
	 * Defaults are assigned to the fields directly rather than through the setters, so building
	 * the filter fires no property change events.
	 */
	public ControleClassificacaoFilter() {
		super();
        this.dmTipoRelatorio = ControleClassificacaoDiarioReportEnum.DIARIO_DE_CLASSIFICACAO;
        this.dmTipoFiltro = ProducaoProvaEnum.PRODUCAO_PROVA;		
		// Joda's minusMonths clamps to the end of a shorter month, so from the 31st the start date
		// falls on the last day of the previous month.
		this.dtInicial = new LocalDate().minusMonths(1);
		this.dtFinal = new LocalDate();

	}
	/**
	 * Field initializers run before the constructor body, so this support object exists before any
	 * setter or listener method can be called.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	/**
	 * @return the empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * @param empresa the empresa to set
	 */

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		// PropertyChangeSupport skips the event when the old and new values are equal and
		// non-null, so setting the same company again notifies no one.
		changeSupport.firePropertyChange("empresa", oldValue, this.empresa);

	}

	/**
	 * @return the dtInicial
	 */
	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * @param dtInicial the dtInicial to set
	 */
	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, this.dtInicial);

	}

	/**
	 * @return the dtFinal
	 */
	public LocalDate getDtFinal() {
		return dtFinal;
	}

	/**
	 * @param dtFinal the dtFinal to set
	 */
	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, this.dtFinal);

	}

	/**
	 * @return the dmTipoRelatorio
	 */
	public ControleClassificacaoDiarioReportEnum getDmTipoRelatorio() {
		return dmTipoRelatorio;
	}

	/**
	 * @param dmTipoRelatorio the dmTipoRelatorio to set
	 */
	public void setDmTipoRelatorio(
			ControleClassificacaoDiarioReportEnum dmTipoRelatorio) {
		Object oldValue = this.dmTipoRelatorio;
		this.dmTipoRelatorio = dmTipoRelatorio;
		// Passes the parameter rather than the field, but after the assignment both hold the same
		// value.
		changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, dmTipoRelatorio);

	}
	public ProducaoProvaEnum getDmTipoFiltro() {
		return this.dmTipoFiltro;
	}

	public void setDmTipoFiltro(ProducaoProvaEnum dmTipoFiltro) {
		Object oldValue = this.dmTipoFiltro;
		this.dmTipoFiltro = dmTipoFiltro;
		changeSupport.firePropertyChange("dmTipoFiltro", oldValue, dmTipoFiltro);
	}

	public String getCdsTiposOrdensProducoes() {
		return cdsTiposOrdensProducoes;
	}

	public void setCdsTiposOrdensProducoes(String cdsTiposOrdensProducoes) {
		Object oldValue = this.cdsTiposOrdensProducoes;
		this.cdsTiposOrdensProducoes = cdsTiposOrdensProducoes;
		changeSupport.firePropertyChange("cdsTiposOrdensProducoes", oldValue,
				cdsTiposOrdensProducoes);
	}

	public String getCdsGruposArtigos() {
		return cdsGruposArtigos;
	}

	public void setCdsGruposArtigos(String cdsGruposArtigos) {
		Object oldValue = this.cdsGruposArtigos;
		this.cdsGruposArtigos = cdsGruposArtigos;
		changeSupport
				.firePropertyChange("cdsGruposArtigos", oldValue, cdsGruposArtigos);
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

	public String getCdsDefeitos() {
		return cdsDefeitos;
	}

	public void setCdsDefeitos(String cdsDefeitos) {
		Object oldValue = this.cdsDefeitos;
		this.cdsDefeitos = cdsDefeitos;
		changeSupport.firePropertyChange("cdsDefeitos", oldValue, cdsDefeitos);
	}
	
	/**
	 * @return the subAgrupacoes
	 */
	public List<DetalheCaracteristica> getSubAgrupacoes() {
		return subAgrupacoes;
	}

	/**
	 * @param subAgrupacoes the subAgrupacoes to set
	 */
	public void setSubAgrupacoes(List<DetalheCaracteristica> subAgrupacoes) {
		Object oldValue = this.subAgrupacoes;
		this.subAgrupacoes = subAgrupacoes;
		changeSupport.firePropertyChange("subAgrupacoes", oldValue, subAgrupacoes);
	}

	public List<OrdemProducao> getOrdensProducoes() {
		return ordensProducoes;
	}

	public void setOrdensProducoes(List<OrdemProducao> ordensProducoes) {
		Object oldValue = this.ordensProducoes;
		this.ordensProducoes = ordensProducoes;
		changeSupport.firePropertyChange("ordensProducoes", oldValue, ordensProducoes);
	}

	public RoteiroItemPedido getRoteiroItemPedido() {
		return roteiroItemPedido;
	}

	public void setRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) {
		Object oldValue = this.roteiroItemPedido;
		this.roteiroItemPedido = roteiroItemPedido;
		changeSupport.firePropertyChange("roteiroItemPedido", oldValue, roteiroItemPedido);
	}

	public List<Integer> getIdsOrdensProducoes() {
		
		List<Integer> idsOrdensProducoes = null;
		
		if(CollectionsUtil.isNotEmpty(getOrdensProducoes())) {
			idsOrdensProducoes = new ArrayList<Integer>();
			// Collects ids in list order, so orders with ids 12 and 15 give a list that prints as
			// [12, 15] in the IDS_OPS label.
			for(OrdemProducao ordemProducao: getOrdensProducoes()) {
				idsOrdensProducoes.add(ordemProducao.getIdOrdemProducao());
			}
		}
		
		
		return idsOrdensProducoes;		
	}

	
	/**
	 * Builds one label per filter as a message prefix, a colon and the value. Empresa,
	 * unidadeMedida, dmTipoRelatorio and dtInicial must be set first, because they are
	 * dereferenced or printed without a null check.
	 */
	public Map<String, Object> getReportParameters() {
		Map<String, Object> reportParameters = new HashMap<String, Object>();
        reportParameters.put("EMPRESA_LOGADA", DefaultMessages.get("EMPRESA") + ": " + getEmpresa().getCdEmpresa() + "-" + getEmpresa().getNmFantasia());
        reportParameters.put("ARTIGOS", DefaultMessages.get("ARTIGO") + ": " + ((getCdsArtigos() != null) ? getCdsArtigos() : DefaultMessages.get("TODOS")));
        reportParameters.put("CORES", DefaultMessages.get("COR") + ": " + ((getCdsCores() != null) ? getCdsCores() : DefaultMessages.get("TODOS")));
        reportParameters.put("DEFEITOS", DefaultMessages.get("DEFEITO") + ": " + ((getCdsDefeitos() != null) ? getCdsDefeitos() : DefaultMessages.get("TODOS")));
        reportParameters.put("GRUPOS_ARTIGOS", DefaultMessages.get("GRUPO_ARTIGO") + ": " + ((getCdsGruposArtigos() != null) ? getCdsGruposArtigos() : DefaultMessages.get("TODOS")));
        reportParameters.put("SUB_AGRUPACOES", DefaultMessages.get("SUB_AGRUPACAO") + ": " + DefaultMessages.get("TODOS"));
        if(CollectionsUtil.isNotEmpty(getSubAgrupacoes())) {
        	reportParameters.put("SUB_AGRUPACOES", DefaultMessages.get("SUB_AGRUPACAO") + ": "+getCdsSubAgrupacoes());
        }
        reportParameters.put("TIPOS_OPS", DefaultMessages.get("TIPO_OP") + ": " + ((getCdsTiposOrdensProducoes() != null) ? getCdsTiposOrdensProducoes() : DefaultMessages.get("TODOS")));
        reportParameters.put("IDS_OPS", DefaultMessages.get("ORDEM_PRODUCAO") + ": " + ((getIdsOrdensProducoes() != null) ? getIdsOrdensProducoes() : DefaultMessages.get("TODOS")));
        // Walks from the route item to its order item and then to the sales order, so a route item
        // that is set must already have both of those links filled.
        reportParameters.put("PEDIDO_VENDA", DefaultMessages.get("PEDIDO_VENDA") + ": " + ((getRoteiroItemPedido() == null) ? DefaultMessages.get("TODOS") : getRoteiroItemPedido().getItemPedido().getPedido().toFormattedString()));
        // With no final date only the start date is printed; otherwise the label reads start, the
        // ATE message, then end, each in the locale's short date format.
        reportParameters.put("INTERVALO", DefaultMessages.get("PERIODO")  + ": " + ((getDtFinal() == null) ? DateTimeFormat.shortDate().print(getDtInicial()) : (DateTimeFormat.shortDate().print(getDtInicial()) + " " + DefaultMessages.get("ATE") + " " + DateTimeFormat.shortDate().print(getDtFinal()))));
        // Report types flagged as by-rejection replace the period with a single DATA label showing
        // the final date only, so dtFinal must be set for them.
        if (getDmTipoRelatorio().getPorRejeicao()) {
            reportParameters.put("INTERVALO", DefaultMessages.get("DATA")  + ": " + DateTimeFormat.shortDate().print(getDtFinal()));
        }
        // The enum values are concatenated, so the label text comes from each enum's toString.
        reportParameters.put("TIPO_RELATORIO", DefaultMessages.get("TIPO_RELATORIO") + ": " + getDmTipoRelatorio());
        reportParameters.put("TIPO_FILTRO", DefaultMessages.get("FILTRO") + ": " + getDmTipoFiltro());
        
        // Only the unit's code is printed, and it comes from the unidadeMedida field, which the
        // constructor leaves unset.
        reportParameters.put("UNIDADE_MEDIDA", DefaultMessages.get("UNIDADE_MEDIDA") + ": "
                + getUnidadeMedida().getCdUnidadeMedida());
        
		return reportParameters;
	}
	
	/**
	 * Joins the sub-grouping codes with commas and no spaces, so codes A, B and C give "A,B,C".
	 * With a null or empty list it returns an empty string.
	 */
	public String getCdsSubAgrupacoes() {
		String cds = "";
		
		if(CollectionsUtil.isNotEmpty(getSubAgrupacoes())) {
			for(DetalheCaracteristica sub: getSubAgrupacoes()) {
				// The comma is added only once cds is non-empty, which keeps a separator from
				// appearing before the first code.
				if (StringUtils.isNotEmpty(cds)) {
					cds += ",";
				}
				cds += sub.getCdDetalheCaracteristica();
			}
		}
		
		return cds;
	}
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	
}
