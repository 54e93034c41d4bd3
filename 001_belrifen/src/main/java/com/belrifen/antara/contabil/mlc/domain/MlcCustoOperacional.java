/*
 * Holds one period's operational cost record for a company and management structure, with its cost
 * items, and keeps derived totals and percentages in step with the component values it is given.
 * Costs come in two parallel families, per unit of measure and per minute. Each family has four
 * components: MaoDeObraDireta, MaoDeObraIndireta, GastosGeraisFabricacao and OutrasVariaveis.
 * Setting any component through its setter re-sums that family's total and then recalculates the
 * four percentage shares, and each of those writes fires a bean property change event to
 * registered listeners. Enum-keyed helpers read or write one component by type and build
 * type-to-value maps. Another helper converts the per-unit values into a different unit of measure
 * through a conversion service.
 */
package com.belrifen.antara.contabil.mlc.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.enums.TipoCustoOperacionalEnum;
import com.belrifen.antara.enums.TipoValorCustoOperacionalEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MlcCustoOperacional implements Serializable {

    private static final long serialVersionUID = 2770444628624652189L;

    /**
     * Chave primaria.
     */
    private Integer idMlcCustoOperacional;
    
    /**
     * Associacao com estrutura gerencial.
     */
    private EstruturaGerencial estruturaGerencial;
    
    /**
     * Associacao com empresa.
     */
    private Empresa empresa;
    
    /**
     * Associacao com indice economico.
     */
    private IndiceEconomico indiceEconomico;
    
    /**
     * Associacao com unidade de medida.
     */
    private UnidadeMedida unidadeMedida;
    
    /**
     * Representa a data em que o custo operacional eh valido/vigencia.
     */
    private String nrAnoMes;
    
    /**
     * Representa a quantidade definida para utc.
     */
    private Double qtUtc;
    
    /**
     * Representa a quantidade da capacidade de mao de obra direta.
     */
    private Double qtCapacidadeDireto;
    
    /**
     * Representa a quantidade da capacidade de mao de obra indireta.
     */
    private Double qtCapacidadeIndireto;
    
    /**
     * Representa o custo efetivo.
     */
    private Double vlCustoEfetivo;
    
    /**
     * Representa a descricao para colocar no mapa.
     */
    private String txDescricaoMapa;
    
    /**
     * Representa se quer somar a metragem ou nao.
     */
    private String dmSomaTotal;
    
    /**
     * Representa se esta ativo ou nao.
     */
    private String dmSituacao;
    
    /**
     * Associacao com itens.
     */
    private List<MlcCustoOperacionalItem> mlcCustosOperacionaisItens;

    /**
     * Representa a data que foi realizada a auditoria da tabela.
     */
    private Date dataStamp;
    
    /**
     * Representa o usuario que realizou a auditoria da tabela.
     */
    private String usuarioStamp;
    
    /**
     * Calculados
     */
    private Double vlMensal;
    
    /**
     * Total of the four per-unit components, recomputed by sumVlUtcUnidade whenever a component
     * setter runs; the plain setter can still overwrite it on its own.
     */
    private Double vlUtcUnidade;
    
    /**
     * The four per-unit components can also be read and written by TipoValorCustoOperacionalEnum
     * through getVlUtcUnidade(type) and setVlUtcUnidade(value, type).
     */
    private Double vlMaoDeObraDiretaUnidade;
    
    private Double vlMaoDeObraIndiretaUnidade;
    
    private Double vlGastosGeraisFabricacaoUnidade;
    
    private Double vlOutrasVariaveisUnidade;
    
    /**
     * Per-minute total, kept as the sum of the four minute components below by sumVlUtcMinuto.
     */
    private Double vlUtcMinuto;
    
    private Double vlMaoDeObraDiretaMinuto;
    
    private Double vlMaoDeObraIndiretaMinuto;
    
    private Double vlGastosGeraisFabricacaoMinuto;
    
    private Double vlOutrasVariaveisMinuto;
    
    /**
     * Percentage share of each per-unit component in vlUtcUnidade, derived with 2 passed as the
     * precision argument; OutrasVariaveis holds the remainder to 100 rather than its own ratio.
     */
    private Double peMaoDeObraDiretaUnidade;
    
    private Double peMaoDeObraIndiretaUnidade;
    
    private Double peGastosGeraisFabricacaoUnidade;
    
    private Double peOutrasVariaveisUnidade;
    
    /**
     * Minute counterparts of the shares above, derived from vlUtcMinuto by calculatePeMinuto.
     */
    private Double peMaoDeObraDiretaMinuto;
    
    private Double peMaoDeObraIndiretaMinuto;
    
    private Double peGastosGeraisFabricacaoMinuto;
    
    private Double peOutrasVariaveisMinuto;
    
    /**
     * Starts every quantity, total, component and percentage at 0.0 rather than null, so the sums
     * start from a number and the percentage methods can compare the total with 0.0 without
     * unboxing null. Identity, associations, period, text flags, audit fields and the item list
     * stay null. Direct assignment here fires no change events. The changeSupport field declared
     * below is already built before this body runs, because field initializers execute before the
     * constructor body whatever their position in the source.
     */
    public MlcCustoOperacional(){
    	this.vlUtcUnidade = 0.0;
    	this.qtUtc = 0.0;
    	this.qtCapacidadeDireto = 0.0;
    	this.qtCapacidadeIndireto = 0.0;
    	this.vlCustoEfetivo = 0.0;
    	this.vlUtcMinuto = 0.0;
    	this.vlMensal = 0.0;
    	this.vlMaoDeObraDiretaUnidade = 0.0;
    	this.vlMaoDeObraIndiretaUnidade = 0.0;
    	this.vlGastosGeraisFabricacaoUnidade = 0.0;
    	this.vlOutrasVariaveisUnidade = 0.0;
    	this.vlMaoDeObraDiretaMinuto = 0.0;
    	this.vlMaoDeObraIndiretaMinuto = 0.0;
    	this.vlGastosGeraisFabricacaoMinuto = 0.0;
    	this.vlOutrasVariaveisMinuto = 0.0;
    	this.peMaoDeObraDiretaUnidade = 0.0;
    	this.peMaoDeObraIndiretaUnidade = 0.0;
    	this.peGastosGeraisFabricacaoUnidade = 0.0;
    	this.peOutrasVariaveisUnidade = 0.0;
    	this.peMaoDeObraDiretaMinuto = 0.0;
    	this.peMaoDeObraIndiretaMinuto = 0.0;
    	this.peGastosGeraisFabricacaoMinuto = 0.0;
    	this.peOutrasVariaveisMinuto = 0.0;
    }

    /**
     * PropertyChangeSupport usados para gerar eventos de alteração de
     * propriedades.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Adiciona um listener a esta classe
     * 
     * @param l
     *            PropertyChangeListener
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        // Listeners receive an event from every setter below, including the cascade of total and
        // percentage setters triggered by a single component change; PropertyChangeSupport
        // suppresses the event when old and new values are equal and non-null.
        changeSupport.addPropertyChangeListener(l);
    }
    
    /**
     * Remove um listener a esta classe
     * 
     * @param l
     *            PropertyChangeListener
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    public Integer getIdMlcCustoOperacional() {
        return this.idMlcCustoOperacional;
    }

    public void setIdMlcCustoOperacional(Integer id) {
        // Every setter follows the same pattern: read the old value through the getter, assign,
        // then fire with the property name so bound listeners see both values.
        Integer old = getIdMlcCustoOperacional();
        this.idMlcCustoOperacional = id;
        this.changeSupport.firePropertyChange("idMlcCustoOperacional", old, id);
    }
    
	public EstruturaGerencial getEstruturaGerencial() {
        return this.estruturaGerencial;
    }

    public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
        EstruturaGerencial old = getEstruturaGerencial();
        this.estruturaGerencial = estruturaGerencial;
        this.changeSupport.firePropertyChange("estruturaGerencial", old, estruturaGerencial);
    }
    
    public Empresa getEmpresa() {
        return this.empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa old = getEmpresa();
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", old, empresa);
    }

    public IndiceEconomico getIndiceEconomico() {
        return this.indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico old = getIndiceEconomico();
        this.indiceEconomico = indiceEconomico;
        this.changeSupport.firePropertyChange("indiceEconomico", old, indiceEconomico);
    }

    public UnidadeMedida getUnidadeMedida() {
        return this.unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        UnidadeMedida old = getUnidadeMedida();
        this.unidadeMedida = unidadeMedida;
        this.changeSupport.firePropertyChange("unidadeMedida", old, unidadeMedida);
    }
    
    /**
     * Retorna o ano mes do periodo.
     * @return
     */
    public String getNrAnoMes() {
        return this.nrAnoMes;
    }

    /**
     * Altera o ano/mes do periodo.
     * @param nrAnoMes
     */
    public void setNrAnoMes(String nrAnoMes) {
        String old = getNrAnoMes();
        this.nrAnoMes = nrAnoMes;
        this.changeSupport.firePropertyChange("nrAnoMes", old, nrAnoMes);
    }

    /**
     * Retorna o ano do ano/mes armazenado.
     * @return
     */
    public Integer getNrAnoAsInteger() {
    	// Characters 0 to 3 of nrAnoMes are parsed as the year; when the text is null or not
    	// exactly six characters the result is 0, and six characters that are not all digits make
    	// the Integer constructor throw NumberFormatException.
    	return validateNrAnoMes() ? new Integer(getNrAnoMes().substring(0, 4)).intValue() : 0;
    }

    /**
     * Retorna o mes do ano/mes armazenado.
     * @return
     */
    public Integer getNrMesAsInteger() {
    	// Characters 4 and 5 are parsed as the month, so a value ending in "07" yields 7 because
    	// the leading zero is dropped; an invalid length gives 0 as in getNrAnoAsInteger.
    	return validateNrAnoMes() ? new Integer(getNrAnoMes().substring(4,6)).intValue() : 0;
    }
    
    /**
     * Verifica se armazenou corretamente o ano mes.
     * @return true - verdadeiro se esta correto. Falso - se nao esta.
     */
    private boolean validateNrAnoMes(){
    	// Checks only null and length, not that the characters are digits or that the month lies
    	// between 1 and 12.
    	return getNrAnoMes() != null && getNrAnoMes().length() == 6;
    }
    
    public Double getVlUtcUnidade() {
        return this.vlUtcUnidade;
    }

    /**
     * Assigns the total directly and fires an event but does not recompute the percentages; only
     * sumVlUtcUnidade follows this with calculatePeUnidade, so callers that set the total by hand
     * leave the pe*Unidade fields as they were.
     */
    public void setVlUtcUnidade(Double vlUtcUnidade) {
        Double old = getVlUtcUnidade();
        this.vlUtcUnidade = vlUtcUnidade;
        this.changeSupport.firePropertyChange("vlUtcUnidade", old, vlUtcUnidade);
    }
    
    /**
     * Altera o valor para determinado tipo.
     * @param vlUtcUnidade -> valor que deseja inserir.
     * @param tipoValorCustoOperacional -> o tipo no qual deseja inserir o valor.
     */
    public void setVlUtcUnidade(Double vlUtcUnidade, TipoValorCustoOperacionalEnum tipoValorCustoOperacional) {
    	
    	// This overload stores the value in one component, not in the total; the component setter
    	// then re-sums vlUtcUnidade from all four parts. For example, with unit components 10, 20,
    	// 30 and 40, passing 25 with MAO_DE_OBRA_DIRETA makes the total 115, not 25. A null type
    	// throws NullPointerException from the switch, and a type outside the four cases changes
    	// nothing.
    	switch(tipoValorCustoOperacional){
    	case GASTOS_GERAIS_FABRICACAO: setVlGastosGeraisFabricacaoUnidade(vlUtcUnidade); break;
    	case MAO_DE_OBRA_DIRETA: setVlMaoDeObraDiretaUnidade(vlUtcUnidade); break;
    	case MAO_DE_OBRA_INDIRETA: setVlMaoDeObraIndiretaUnidade(vlUtcUnidade); break;
    	case OUTRAS_VARIAVEIS: setVlOutrasVariaveisUnidade(vlUtcUnidade); break;
    	}
    }
    
    /**
     * Obter o valor para determinado tipo.
     * @param tipoValorCustoOperacional -> o tipo no qual deseja obter o valor.
     * @return
     */
    public Double getVlUtcUnidade(TipoValorCustoOperacionalEnum tipoValorCustoOperacional) {
    	
    	// Maps the type to the matching per-unit component getter. The trailing null is reached
    	// only for an enum constant outside these four cases, while a null type throws
    	// NullPointerException at the switch.
    	switch(tipoValorCustoOperacional){
    	case GASTOS_GERAIS_FABRICACAO: return getVlGastosGeraisFabricacaoUnidade();
    	case MAO_DE_OBRA_DIRETA: return getVlMaoDeObraDiretaUnidade();
    	case MAO_DE_OBRA_INDIRETA: return getVlMaoDeObraIndiretaUnidade();
    	case OUTRAS_VARIAVEIS: return getVlOutrasVariaveisUnidade();
    	}
    	
    	return null;
    	
    }
    
    public Double getQtUtc() {
        return qtUtc;
    }

    public void setQtUtc(Double qtUtc) {
        Double old = getQtUtc();
        this.qtUtc = qtUtc;
        this.changeSupport.firePropertyChange("qtUtc", old, qtUtc);
    }

    public Double getQtCapacidadeDireto() {
        return qtCapacidadeDireto;
    }

    public void setQtCapacidadeDireto(Double qtCapacidadeDireto) {
        Double old = getQtCapacidadeDireto();
        this.qtCapacidadeDireto = qtCapacidadeDireto;
        this.changeSupport.firePropertyChange("qtCapacidadeDireto", old, qtCapacidadeDireto);
    }

    public Double getQtCapacidadeIndireto() {
        return qtCapacidadeIndireto;
    }

    public void setQtCapacidadeIndireto(Double qtCapacidadeIndireto) {
        Double old = getQtCapacidadeIndireto();
        this.qtCapacidadeIndireto = qtCapacidadeIndireto;
        this.changeSupport.firePropertyChange("qtCapacidadeIndireto", old, qtCapacidadeIndireto);
    }

    public Double getVlCustoEfetivo() {
        return this.vlCustoEfetivo;
    }

    public void setVlCustoEfetivo(Double vlCustoEfetivo) {
        Double old = getVlCustoEfetivo();
        this.vlCustoEfetivo = vlCustoEfetivo;
        this.changeSupport.firePropertyChange("vlCustoEfetivo", old, vlCustoEfetivo);
    }
    
	public Double getVlUtcMinuto() {
        return this.vlUtcMinuto;
    }
	
	/**
     * Obter o valor para determinado tipo.
     * @param tipoValorCustoOperacional -> o tipo no qual deseja obter o valor.
     * @return
     */
	public Double getVlUtcMinuto(TipoValorCustoOperacionalEnum tipoValorCustoOperacional) {
		
		// Per-minute counterpart of getVlUtcUnidade(type): returns a component, not the total, and
		// returns null only for a type not handled here.
		switch(tipoValorCustoOperacional){
    	case GASTOS_GERAIS_FABRICACAO: return getVlGastosGeraisFabricacaoMinuto();
    	case MAO_DE_OBRA_DIRETA: return getVlMaoDeObraDiretaMinuto();
    	case MAO_DE_OBRA_INDIRETA: return getVlMaoDeObraIndiretaMinuto();
    	case OUTRAS_VARIAVEIS: return getVlOutrasVariaveisMinuto();
    	}
    	
    	return null;
    }

    /**
     * As with setVlUtcUnidade(Double), this plain setter changes the total without touching the
     * pe*Minuto percentages.
     */
    public void setVlUtcMinuto(Double vlUtcMinuto) {
        Double old = getVlUtcMinuto();
        this.vlUtcMinuto = vlUtcMinuto;
        this.changeSupport.firePropertyChange("vlUtcMinuto", old, vlUtcMinuto);
    }
    
    /**
     * Altera o valor para determinado tipo.
     * @param vlUtcMinuto -> valor que deseja inserir.
     * @param tipoValorCustoOperacional -> o tipo no qual deseja inserir o valor.
     */
    public void setVlUtcMinuto(Double vlUtcMinuto, TipoValorCustoOperacionalEnum tipoValorCustoOperacional) {
    	
    	// Writes the value into one per-minute component; that setter then recomputes vlUtcMinuto
    	// and the minute percentages, so the argument is never stored as the total itself.
    	switch(tipoValorCustoOperacional){
    	case GASTOS_GERAIS_FABRICACAO: setVlGastosGeraisFabricacaoMinuto(vlUtcMinuto); break;
    	case MAO_DE_OBRA_DIRETA: setVlMaoDeObraDiretaMinuto(vlUtcMinuto); break;
    	case MAO_DE_OBRA_INDIRETA: setVlMaoDeObraIndiretaMinuto(vlUtcMinuto); break;
    	case OUTRAS_VARIAVEIS: setVlOutrasVariaveisMinuto(vlUtcMinuto); break;
    	}
    }
    
    public String getTxDescricaoMapa() {
        return txDescricaoMapa;
    }

    public void setTxDescricaoMapa(String txDescricaoMapa) {
        String old = this.txDescricaoMapa;
        this.txDescricaoMapa = txDescricaoMapa;
        this.changeSupport.firePropertyChange("txDescricaoMapa", old, txDescricaoMapa);
    }

    public String getDmSomaTotal() {
        return dmSomaTotal;
    }

    public void setDmSomaTotal(String dmSomaTotal) {
        String old = this.dmSomaTotal;
        this.dmSomaTotal = dmSomaTotal;
        this.changeSupport.firePropertyChange("dmSomaTotal", old, dmSomaTotal);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        String old = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        this.changeSupport.firePropertyChange("dmSituacao", old, dmSituacao);
    }
    
    public List<MlcCustoOperacionalItem> getMlcCustosOperacionaisItens(){
    	// Lazily creates and stores an empty list on first access, so this getter does not return
    	// null and callers add to the same list the entity holds.
    	List<MlcCustoOperacionalItem> mlcCustosOperacionaisItens = null;
        if(this.mlcCustosOperacionaisItens != null){
          mlcCustosOperacionaisItens = this.mlcCustosOperacionaisItens;
        }
        else{
          mlcCustosOperacionaisItens = new ArrayList<MlcCustoOperacionalItem>();
          this.mlcCustosOperacionaisItens = mlcCustosOperacionaisItens;
        }
        return mlcCustosOperacionaisItens;
    }

    public void setMlcCustosOperacionaisItens(List<MlcCustoOperacionalItem> mlcCustosOperacionaisItens) {
        // Java evaluates the arguments left to right, so the second argument captures the previous
        // list before the assignment inside the third argument replaces it; the event therefore
        // carries both the old and the new list.
        this.changeSupport.firePropertyChange("mlcCustosOperacionaisItens", this.mlcCustosOperacionaisItens, this.mlcCustosOperacionaisItens = mlcCustosOperacionaisItens);
    }

    public void addMlcCustoOperacionalItem(MlcCustoOperacionalItem mlcCustoOperacionalItem){
      if(getMlcCustosOperacionaisItens() == null)
        setMlcCustosOperacionaisItens(new ArrayList<MlcCustoOperacionalItem>());
      // Appends through the lazily created list without checking for duplicates, so adding the
      // same item twice stores it twice.
      getMlcCustosOperacionaisItens().add(mlcCustoOperacionalItem);
    }
    
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String old = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", old, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date old = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", old, dataStamp);
    }

	public void setVlMensal(Double vlMensal) {
		Double old = getVlMensal();
        this.vlMensal = vlMensal;
        this.changeSupport.firePropertyChange("vlMensal", old, vlMensal);
	}

	public Double getVlMensal() {
		return vlMensal;
	}

	public Double getVlMaoDeObraDiretaUnidade() {
		return vlMaoDeObraDiretaUnidade;
	}

	public void setVlMaoDeObraDiretaUnidade(Double vlMaoDeObraDiretaUnidade) {
		Double old = getVlMaoDeObraDiretaUnidade();
		this.vlMaoDeObraDiretaUnidade = vlMaoDeObraDiretaUnidade;
		this.changeSupport.firePropertyChange("vlMaoDeObraDiretaUnidade", old, vlMaoDeObraDiretaUnidade);
		// Every per-unit component setter ends by re-summing the total, which in turn recalculates
		// the unit percentages. One call therefore fires events for the component, vlUtcUnidade
		// and up to four pe*Unidade properties.
		sumVlUtcUnidade();
	}

	public Double getVlMaoDeObraIndiretaUnidade() {
		return vlMaoDeObraIndiretaUnidade;
	}

	public void setVlMaoDeObraIndiretaUnidade(Double vlMaoDeObraIndiretaUnidade) {
		Double old = getVlMaoDeObraIndiretaUnidade();
		this.vlMaoDeObraIndiretaUnidade = vlMaoDeObraIndiretaUnidade;
		this.changeSupport.firePropertyChange("vlMaoDeObraIndiretaUnidade", old, vlMaoDeObraIndiretaUnidade);
		sumVlUtcUnidade();
	}

	public Double getVlGastosGeraisFabricacaoUnidade() {
		return vlGastosGeraisFabricacaoUnidade;
	}

	public void setVlGastosGeraisFabricacaoUnidade(Double vlGastosGeraisFabricacaoUnidade) {
		Double old = getVlGastosGeraisFabricacaoUnidade();
		this.vlGastosGeraisFabricacaoUnidade = vlGastosGeraisFabricacaoUnidade;
		this.changeSupport.firePropertyChange("vlGastosGeraisFabricacaoUnidade", old, vlGastosGeraisFabricacaoUnidade);
		sumVlUtcUnidade();
	}

	public Double getVlOutrasVariaveisUnidade() {
		return vlOutrasVariaveisUnidade;
	}

	public void setVlOutrasVariaveisUnidade(Double vlOutrasVariaveisUnidade) {
		Double old = getVlOutrasVariaveisUnidade();
		this.vlOutrasVariaveisUnidade = vlOutrasVariaveisUnidade;
		this.changeSupport.firePropertyChange("vlOutrasVariaveisUnidade", old, vlOutrasVariaveisUnidade);
		sumVlUtcUnidade();
	}

	public Double getVlMaoDeObraDiretaMinuto() {
		return vlMaoDeObraDiretaMinuto;
	}

	public void setVlMaoDeObraDiretaMinuto(Double vlMaoDeObraDiretaMinuto) {
		Double old = getVlMaoDeObraDiretaMinuto();
		this.vlMaoDeObraDiretaMinuto = vlMaoDeObraDiretaMinuto;
		this.changeSupport.firePropertyChange("vlMaoDeObraDiretaMinuto", old, vlMaoDeObraDiretaMinuto);
		// Per-minute components cascade the same way through sumVlUtcMinuto and calculatePeMinuto;
		// the unit and minute families never update each other.
		sumVlUtcMinuto();
	}

	public Double getVlMaoDeObraIndiretaMinuto() {
		return vlMaoDeObraIndiretaMinuto;
	}

	public void setVlMaoDeObraIndiretaMinuto(Double vlMaoDeObraIndiretaMinuto) {
		Double old = getVlMaoDeObraIndiretaMinuto();
		this.vlMaoDeObraIndiretaMinuto = vlMaoDeObraIndiretaMinuto;
		this.changeSupport.firePropertyChange("vlMaoDeObraIndiretaMinuto", old, vlMaoDeObraIndiretaMinuto);
		sumVlUtcMinuto();
	}

	public Double getVlGastosGeraisFabricacaoMinuto() {
		return vlGastosGeraisFabricacaoMinuto;
	}

	public void setVlGastosGeraisFabricacaoMinuto(Double vlGastosGeraisFabricacaoMinuto) {
		Double old = getVlGastosGeraisFabricacaoMinuto();
		this.vlGastosGeraisFabricacaoMinuto = vlGastosGeraisFabricacaoMinuto;
		this.changeSupport.firePropertyChange("vlGastosGeraisFabricacaoMinuto", old, vlGastosGeraisFabricacaoMinuto);
		sumVlUtcMinuto();
	}

	public Double getVlOutrasVariaveisMinuto() {
		return vlOutrasVariaveisMinuto;
	}

	public void setVlOutrasVariaveisMinuto(Double vlOutrasVariaveisMinuto) {
		Double old = getVlOutrasVariaveisMinuto();
		this.vlOutrasVariaveisMinuto = vlOutrasVariaveisMinuto;
		this.changeSupport.firePropertyChange("vlOutrasVariaveisMinuto", old, vlOutrasVariaveisMinuto);
		sumVlUtcMinuto();
	}

	public Double getPeMaoDeObraDiretaUnidade() {
		return peMaoDeObraDiretaUnidade;
	}

	public void setPeMaoDeObraDiretaUnidade(Double peMaoDeObraDiretaUnidade) {
		Double old = getPeMaoDeObraDiretaUnidade();
		this.peMaoDeObraDiretaUnidade = peMaoDeObraDiretaUnidade;
		// The percentage setters only store and notify; nothing here checks that the four shares
		// add up to 100 when they are set directly instead of through calculatePeUnidade or
		// calculatePeMinuto.
		this.changeSupport.firePropertyChange("peMaoDeObraDiretaUnidade", old, peMaoDeObraDiretaUnidade);
	}

	public Double getPeMaoDeObraIndiretaUnidade() {
		return peMaoDeObraIndiretaUnidade;
	}

	public void setPeMaoDeObraIndiretaUnidade(Double peMaoDeObraIndiretaUnidade) {
		Double old = getPeMaoDeObraIndiretaUnidade();
		this.peMaoDeObraIndiretaUnidade = peMaoDeObraIndiretaUnidade;
		this.changeSupport.firePropertyChange("peMaoDeObraIndiretaUnidade", old, peMaoDeObraIndiretaUnidade);
	}

	public Double getPeGastosGeraisFabricacaoUnidade() {
		return peGastosGeraisFabricacaoUnidade;
	}

	public void setPeGastosGeraisFabricacaoUnidade(Double peGastosGeraisFabricacaoUnidade) {
		Double old = getPeGastosGeraisFabricacaoUnidade();
		this.peGastosGeraisFabricacaoUnidade = peGastosGeraisFabricacaoUnidade;
		this.changeSupport.firePropertyChange("peGastosGeraisFabricacaoUnidade", old, peGastosGeraisFabricacaoUnidade);
	}

	public Double getPeOutrasVariaveisUnidade() {
		return peOutrasVariaveisUnidade;
	}

	public void setPeOutrasVariaveisUnidade(Double peOutrasVariaveisUnidade) {
		Double old = getPeOutrasVariaveisUnidade();
		this.peOutrasVariaveisUnidade = peOutrasVariaveisUnidade;
		this.changeSupport.firePropertyChange("peOutrasVariaveisUnidade", old, peOutrasVariaveisUnidade);
	}

	public Double getPeMaoDeObraDiretaMinuto() {
		return peMaoDeObraDiretaMinuto;
	}

	public void setPeMaoDeObraDiretaMinuto(Double peMaoDeObraDiretaMinuto) {
		Double old = getPeMaoDeObraDiretaMinuto();
		this.peMaoDeObraDiretaMinuto = peMaoDeObraDiretaMinuto;
		this.changeSupport.firePropertyChange("peMaoDeObraDiretaMinuto", old, peMaoDeObraDiretaMinuto);
	}

	public Double getPeMaoDeObraIndiretaMinuto() {
		return peMaoDeObraIndiretaMinuto;
	}

	public void setPeMaoDeObraIndiretaMinuto(Double peMaoDeObraIndiretaMinuto) {
		Double old = getPeMaoDeObraIndiretaMinuto();
		this.peMaoDeObraIndiretaMinuto = peMaoDeObraIndiretaMinuto;
		this.changeSupport.firePropertyChange("peMaoDeObraIndiretaMinuto", old, peMaoDeObraIndiretaMinuto);
	}

	public Double getPeGastosGeraisFabricacaoMinuto() {
		return peGastosGeraisFabricacaoMinuto;
	}

	public void setPeGastosGeraisFabricacaoMinuto(Double peGastosGeraisFabricacaoMinuto) {
		Double old = getPeGastosGeraisFabricacaoMinuto();
		this.peGastosGeraisFabricacaoMinuto = peGastosGeraisFabricacaoMinuto;
		this.changeSupport.firePropertyChange("peGastosGeraisFabricacaoMinuto", old, peGastosGeraisFabricacaoMinuto);
	}

	public Double getPeOutrasVariaveisMinuto() {
		return peOutrasVariaveisMinuto;
	}

	public void setPeOutrasVariaveisMinuto(Double peOutrasVariaveisMinuto) {
		Double old = getPeOutrasVariaveisMinuto();
		this.peOutrasVariaveisMinuto = peOutrasVariaveisMinuto;
		this.changeSupport.firePropertyChange("peOutrasVariaveisMinuto", old, peOutrasVariaveisMinuto);
	}

	public boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj == null) return false;
        if(!(obj instanceof MlcCustoOperacional)) return false;

        MlcCustoOperacional castedObj = (MlcCustoOperacional) obj;
      // Equality rests only on the primary key: two instances with the same non-null id are equal
      // whatever their other fields. When either id is null the result is false, so an unsaved
      // instance equals only itself through the reference check above.
      if(this.idMlcCustoOperacional != null && castedObj.getIdMlcCustoOperacional() != null) {
        return this.idMlcCustoOperacional.equals(castedObj.getIdMlcCustoOperacional());
      }
      else { return false; }
    }

    public int hashCode() {
        // Built from the class name and the id only, matching the id-based equals so equal
        // persisted instances hash alike; changing the id after placing an instance in a
        // hash-based collection would leave it in the wrong bucket.
        return BeanUtils.calculateHashcode(getClass().getName(), this.idMlcCustoOperacional);
    }

    public String toString(){
    	// Prints identity, period, totals, quantities, the map description, the sum flag and audit
    	// fields; the individual components, percentages, dmSituacao, associations and items are
    	// not included.
    	StringBuffer retorno = new StringBuffer();

        retorno.append(" idMlcCustoOperacional: ");
        retorno.append(this.idMlcCustoOperacional);
        
        retorno.append(" nrAnoMes: ");
        retorno.append(this.nrAnoMes);
        
        retorno.append(" vlUtcUnidade: ");
        retorno.append(this.vlUtcUnidade);
        
        retorno.append(" qtUtc: ");
        retorno.append(this.qtUtc);
        
        retorno.append(" qtCapacidadeDireto: ");
        retorno.append(this.qtCapacidadeDireto);
        
        retorno.append(" qtCapacidadeIndireto: ");
        retorno.append(this.qtCapacidadeIndireto);
        
        retorno.append(" vlCustoEfetivo: ");
        retorno.append(this.vlCustoEfetivo);
        
        retorno.append(" vlUtcMinuto: ");
        retorno.append(this.vlUtcMinuto);

        retorno.append(" txDescricaoMapa: ");
        retorno.append(this.txDescricaoMapa);

        retorno.append(" dmSomaTotal: ");
        retorno.append(this.dmSomaTotal);

        retorno.append(" usuarioStamp: ");
        retorno.append(this.usuarioStamp);

        retorno.append(" dataStamp: ");
        retorno.append(this.dataStamp);
        
        retorno.append("");
        return retorno.toString();
    }
    
    /**
     * Retorna true se possui estrutura gerencial.
     * @return
     */
    public boolean possuiEstruturaGerencial(){
    	return getEstruturaGerencial() != null;
    }
    
    /**
     * Retorna true se possui itens.
     * @return
     */
    public boolean possuiItens(){
    	// Goes through the lazily created list, so asking on an entity that never had items
    	// creates and stores an empty list and reports false.
    	return CollectionsUtil.isNotEmpty(getMlcCustosOperacionaisItens());
    }
    
    /**
     * Retorna os itens com determinada operacao.
     * @param operacao
     * @return
     */
    public List<MlcCustoOperacionalItem> getItensComOperacao(Operacao operacao){
    	// Delegates by id, so the operacao argument must be non-null.
    	return getItensComOperacao(operacao.getIdOperacao());
    }
    
    /**
     * Retorna os itens com determinada operacao.
     * @param idOperacao
     * @return
     */
    public List<MlcCustoOperacionalItem> getItensComOperacao(Integer idOperacao){
    	// Collects every matching item in list order into a new list, which is empty when there
    	// are no items or no match. Each item must have a non-null operacao, and a null idOperacao
    	// throws NullPointerException at the equals call once there is at least one item.
    	List<MlcCustoOperacionalItem> itens = new ArrayList<MlcCustoOperacionalItem>();
    	
    	if(possuiItens()){
    		for(MlcCustoOperacionalItem mlcCustoOperacionalItem : getMlcCustosOperacionaisItens()){
    			
    			if(idOperacao.equals(mlcCustoOperacionalItem.getOperacao().getIdOperacao())){
    				itens.add(mlcCustoOperacionalItem);
    			}
    			
    		}
    	}
    	
    	return itens;
    }
    
    /**
     * Retorna o primeiro item que corresponde a operacao e unidade de medida informadas.
     * Obs: pode-se adotar Operacao e UnidadeMedida nulo.
     * @param idOperacao da operacao que deseja verificar.
     * @param idUnidadeMedida da unidade de medida que deseja verificar.
     * @return
     */
    public MlcCustoOperacionalItem getFirstItemByOperacaoUnidadeMedida(Integer idOperacao, Integer idUnidadeMedida){
    	// Returns the first item, in list order, whose operation id and unit of measure id both
    	// equal the arguments. A null argument never matches because Integer.equals(null) is
    	// false, so the method then returns null. Each item examined must carry a non-null
    	// operacao and unidadeMedida with non-null ids, or the chained calls throw
    	// NullPointerException.
    	for(MlcCustoOperacionalItem mlcCustoOperacionalItem : getMlcCustosOperacionaisItens()){
    		
   			if(mlcCustoOperacionalItem.getOperacao().getIdOperacao().equals(idOperacao) && mlcCustoOperacionalItem.getUnidadeMedida().getIdUnidadeMedida().equals(idUnidadeMedida)){
   				return mlcCustoOperacionalItem;
    		}
   			
   		}
    	// Null means no item had both ids, including the case of an empty list.
    	return null;
    }
    
    public Double getAlgumValor(TipoCustoOperacionalEnum tipoCustoOperacionalEnum){
    	// Only CUSTO_POR_AREA selects the per-unit total; any other value, including null since
    	// equals is called on the constant, returns the per-minute total.
    	if(TipoCustoOperacionalEnum.CUSTO_POR_AREA.equals(tipoCustoOperacionalEnum)){
    		return this.getVlUtcUnidade();
    	} else {
    		return this.getVlUtcMinuto();
    	}
    }
    
	/**
     * Realiza a somatoria da utc por unidade e seta o valor do total
     * utc para unidade.
     * Obs: Necessario setar os valores de cada tipo referente (Unidade).
     */
	public void sumVlUtcUnidade(){
		
		// Starts from 0.0 and skips null components, so a null part counts as zero. For example,
		// components 12.5, null, 7.5 and 5 give a total of 25.0. Each step passes 4 as the last
		// argument of DecimalUtil.somar.
		Double vlUtcUnidade = 0.0;
		
		if(getVlMaoDeObraDiretaUnidade() != null){
			vlUtcUnidade =  DecimalUtil.somar(getVlMaoDeObraDiretaUnidade(), vlUtcUnidade, 4);
		}
		
		if(getVlMaoDeObraIndiretaUnidade() != null){
			vlUtcUnidade =  DecimalUtil.somar(getVlMaoDeObraIndiretaUnidade(), vlUtcUnidade, 4);
		}
		
		if(getVlGastosGeraisFabricacaoUnidade() != null){
			vlUtcUnidade =  DecimalUtil.somar(getVlGastosGeraisFabricacaoUnidade(), vlUtcUnidade, 4);
		}
		
		if(getVlOutrasVariaveisUnidade() != null){
			vlUtcUnidade =  DecimalUtil.somar(getVlOutrasVariaveisUnidade(), vlUtcUnidade, 4);
		}
		
		// Stores the new total through the setter so listeners are notified, and only then derives
		// percentages. The percentages read the total back through getVlUtcUnidade, so reversing
		// these two calls would divide by the stale total.
		setVlUtcUnidade(vlUtcUnidade);
		
		calculatePeUnidade();
		
	}
	
	/**
     * Realiza a somatoria da utc por minuto e seta o valor do total
     * utc para minuto.
     * Obs: Necessario setar os valores de cada tipo referente (Minuto).
     */
	public void sumVlUtcMinuto(){
		
		// Same accumulation as sumVlUtcUnidade over the four per-minute components, with nulls
		// treated as zero.
		Double vlUtcMinuto = 0.0;
		
		if(getVlMaoDeObraDiretaMinuto() != null){
			vlUtcMinuto =  DecimalUtil.somar(getVlMaoDeObraDiretaMinuto(), vlUtcMinuto, 4);
		}
		
		if(getVlMaoDeObraIndiretaMinuto() != null){
			vlUtcMinuto =  DecimalUtil.somar(getVlMaoDeObraIndiretaMinuto(), vlUtcMinuto, 4);
		}
		
		if(getVlGastosGeraisFabricacaoMinuto() != null){
			vlUtcMinuto =  DecimalUtil.somar(getVlGastosGeraisFabricacaoMinuto(), vlUtcMinuto, 4);
		}
		
		if(getVlOutrasVariaveisMinuto() != null){
			vlUtcMinuto =  DecimalUtil.somar(getVlOutrasVariaveisMinuto(), vlUtcMinuto, 4);
		}
		
		// The total must be stored before calculatePeMinuto runs, since the percentages divide by
		// getVlUtcMinuto.
		setVlUtcMinuto(vlUtcMinuto);
		
		calculatePeMinuto();
		
	}
	
	
	
	/**
	 * Realiza o calculo do percentual para cada valor utc para unidade.
	 * Obs: Se o valor for maior que zero, realiza o calculo, se for zero, nao realiza.
	 */
	private void calculatePeUnidade(){
		
		// Percentages are computed only for a positive total, which avoids dividing by zero. When
		// the total is zero or negative, all four pe*Unidade fields keep whatever values they had
		// before.
		if(getVlUtcUnidade() > 0.0){
		
			// Each share is the component divided by the total, with 4 passed for the division,
			// then multiplied by 100 with 2 passed. For example, MaoDeObraDireta 30 over a total
			// of 100 gives 0.3 and then 30.0. A null component reaches DecimalUtil.dividir as is,
			// since the sum only skipped nulls when totalling.
			setPeMaoDeObraDiretaUnidade(
					DecimalUtil.multiplicar(
							DecimalUtil.dividir(
									getVlMaoDeObraDiretaUnidade(), getVlUtcUnidade(), 4), 100.0, 2));
			
			setPeMaoDeObraIndiretaUnidade(
					DecimalUtil.multiplicar(
							DecimalUtil.dividir(
									getVlMaoDeObraIndiretaUnidade(), getVlUtcUnidade(), 4), 100.0, 2));
			
			setPeGastosGeraisFabricacaoUnidade(
					DecimalUtil.multiplicar(
							DecimalUtil.dividir(
									getVlGastosGeraisFabricacaoUnidade(), getVlUtcUnidade(), 4), 100.0, 2));
			
			// OutrasVariaveis is not divided on its own but takes 100 minus the sum of the other
			// three shares, so the four shares are made to add up to 100 and any rounding
			// difference from the three divisions lands on it. With components 30, 20, 40 and 10
			// the first three shares are 30, 20 and 40, their sum is 90, and OutrasVariaveis gets
			// 10.
			Double saldoPercentual = DecimalUtil.somar(2, getPeMaoDeObraDiretaUnidade(), getPeMaoDeObraIndiretaUnidade(), getPeGastosGeraisFabricacaoUnidade());
			
			setPeOutrasVariaveisUnidade(DecimalUtil.subtrair(100.0, saldoPercentual, 2));
			
		}
		
	}
	
	/**
	 * Realiza o calculo do percentual para cada valor utc para minuto.
	 * Obs: Se o valor for maior que zero, realiza o calculo, se for zero, nao realiza.
	 */
	private void calculatePeMinuto(){
		
		// Minute-family mirror of calculatePeUnidade: it is skipped unless the minute total is
		// positive, leaving the previous pe*Minuto values in place.
		if(getVlUtcMinuto() > 0.0){
		
			setPeMaoDeObraDiretaMinuto(DecimalUtil.multiplicar(DecimalUtil.dividir(getVlMaoDeObraDiretaMinuto(), getVlUtcMinuto(), 4), 100.0, 2));
			
			setPeMaoDeObraIndiretaMinuto(DecimalUtil.multiplicar(DecimalUtil.dividir(getVlMaoDeObraIndiretaMinuto(), getVlUtcMinuto(), 4), 100.0, 2));
			
			setPeGastosGeraisFabricacaoMinuto(DecimalUtil.multiplicar(DecimalUtil.dividir(getVlGastosGeraisFabricacaoMinuto(), getVlUtcMinuto(), 4), 100.0, 2));
			
			// OutrasVariaveisMinuto again takes the remainder to 100 instead of its own ratio;
			// shares of 33.33, 33.33 and 33.33 would leave it 0.01.
			Double saldoPercentual = DecimalUtil.somar(2, getPeMaoDeObraDiretaMinuto(), getPeMaoDeObraIndiretaMinuto(), getPeGastosGeraisFabricacaoMinuto());
			
			setPeOutrasVariaveisMinuto(DecimalUtil.subtrair(100.0, saldoPercentual, 2));
			
		}
		
	}
	
	/**
	 * Realiza a somatoria dos percentuais referentes aos valores utc para unidade.
	 * @return O valor total somado.
	 */
	public Double getPeUtcUnidade(){
		// Adds the four unit shares with 2 passed to DecimalUtil.somar. Because OutrasVariaveis
		// was set as the remainder, this reproduces 100 up to DecimalUtil's rounding after a
		// positive-total recalculation, and gives 0 on a fresh instance whose percentages are
		// still 0.0.
		return DecimalUtil.somar(2, getPeMaoDeObraDiretaUnidade(), getPeMaoDeObraIndiretaUnidade(), getPeGastosGeraisFabricacaoUnidade(), getPeOutrasVariaveisUnidade());
	}
	
	/**
	 * Realiza a somatoria dos percentuais referentes aos valores utc para minuto.
	 * @return O valor total somado.
	 */
	public Double getPeUtcMinuto(){
		// Same sum over the minute shares; it reflects whatever the percentage fields hold,
		// including values set directly through their setters.
		return DecimalUtil.somar(2, getPeMaoDeObraDiretaMinuto(), getPeMaoDeObraIndiretaMinuto(), getPeGastosGeraisFabricacaoMinuto(), getPeOutrasVariaveisMinuto());
	}
	
	/**
	 * Retorna um mapa de tipo x valor para um determinado tipo de custo operacional
	 * @param tipoCustoOperacional
	 * @return
	 */
	public Map<TipoValorCustoOperacionalEnum, Double> getValoresPorTipo(TipoCustoOperacionalEnum tipoCustoOperacional){
		// A new HashMap is built on each call, so callers may change it without affecting this
		// entity's fields. A type other than CUSTO_POR_MINUTO or CUSTO_POR_AREA, or null, yields
		// an empty map, and components stored as null appear as null values.
		Map<TipoValorCustoOperacionalEnum, Double> result = new HashMap<TipoValorCustoOperacionalEnum, Double>();
		
		if(TipoCustoOperacionalEnum.CUSTO_POR_MINUTO == tipoCustoOperacional){
			
			result.put(TipoValorCustoOperacionalEnum.MAO_DE_OBRA_DIRETA, getVlMaoDeObraDiretaMinuto());
			result.put(TipoValorCustoOperacionalEnum.MAO_DE_OBRA_INDIRETA, getVlMaoDeObraIndiretaMinuto());
			result.put(TipoValorCustoOperacionalEnum.GASTOS_GERAIS_FABRICACAO, getVlGastosGeraisFabricacaoMinuto());
			result.put(TipoValorCustoOperacionalEnum.OUTRAS_VARIAVEIS, getVlOutrasVariaveisMinuto());		
			
		} else if(TipoCustoOperacionalEnum.CUSTO_POR_AREA == tipoCustoOperacional) {
			
			result.put(TipoValorCustoOperacionalEnum.MAO_DE_OBRA_DIRETA, getVlMaoDeObraDiretaUnidade());
			result.put(TipoValorCustoOperacionalEnum.MAO_DE_OBRA_INDIRETA, getVlMaoDeObraIndiretaUnidade());
			result.put(TipoValorCustoOperacionalEnum.GASTOS_GERAIS_FABRICACAO, getVlGastosGeraisFabricacaoUnidade());
			result.put(TipoValorCustoOperacionalEnum.OUTRAS_VARIAVEIS, getVlOutrasVariaveisUnidade());
			
		}
		
		return result;
	}
	/**
	 * retorna mapa de tipo -> valor para a quantidade referenciada na unidade de medida passada. Ou nulo caso
	 * nao exista a unidade de medida equivalente
	 * @param fatorConversaoBO 
	 * @param unidadeMedidaProcurada
	 * @return
	 */
	public Map<TipoValorCustoOperacionalEnum, Double> getValoresAreaPorTipo(FatorConversaoBO fatorConversaoBO, UnidadeMedida unidadeMedidaProcurada) {
		// Starts from the per-unit component values, expressed in the unit held by this record.
		Map<TipoValorCustoOperacionalEnum, Double> result = getValoresPorTipo(TipoCustoOperacionalEnum.CUSTO_POR_AREA);
		
		// When the requested unit equals this record's unit the values are returned unconverted;
		// this record's unidadeMedida must be non-null, since equals is called on it.
		if(getUnidadeMedida().equals(unidadeMedidaProcurada)){
			return result;
		}
		
		// Returns null, not an empty map, when the conversion service reports no factor between
		// the two units, so callers must tell a missing conversion apart from zero values.
		if(!fatorConversaoBO.existeFatorConversao(getUnidadeMedida(), unidadeMedidaProcurada)){
			return null;
		}
		
		// Replacing the values of keys already present is not a structural change to a HashMap, so
		// writing inside this keySet loop does not trigger ConcurrentModificationException. Each
		// of the four components is converted with the same pair of units, and the entity's own
		// fields stay unchanged.
		for(TipoValorCustoOperacionalEnum tipoValorCustoOperacional : result.keySet())	{
			Double valor = result.get(tipoValorCustoOperacional);
			valor = fatorConversaoBO.converteValorUnitario(getUnidadeMedida(), unidadeMedidaProcurada, valor);
			result.put(tipoValorCustoOperacional, valor);
		}
		
		return result;
	}
	
}
