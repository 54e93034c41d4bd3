/*
 * Holds the criteria for a product balance report as a bean whose getters override the abstract
 * parent filter. Most criteria are strings, with a few domain objects, enums and numbers besides.
 * The string setters and setIdVolume record the old value and then fire a change on the inherited
 * changeSupport. Some parent getters are answered with fixed values instead of fields, so this
 * filter never narrows by romaneio or client. Two methods compute their result: getCdFase derives
 * a phase from tipoRelatorio, and getGruposProdutosAsInteger parses gruposProdutos as
 * comma-separated codes.
 */
package com.belrifen.antara.materiais.estoque.report;

import com.belrifen.antara.enums.MaiorMenorIgual;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.TipoRelatorioSaldoCouro;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * This class is used to communicate parameters from a client side to the report generation.
 *
 *
 */
public class ReportSaldoProdutoFilter extends AbstractSaldoProdutoFilter {

    /**
     * Each of these twelve strings is returned as-is through an overridden parent getter; only
     * gruposProdutos is split into codes by this class.
     */
    private String produtos;
    private String localizacoesEstoques;
    private String estadosPeles;
    private String classes;
    private String cores;
    private String subTipos;
    private String tamanhos;
    private String tiposPelos;
    private String espessuras;
    private String artigos;
    private String animaisBases;
    private String gruposProdutos;

    /**
     * dmQuebra, dmTipoRelatorio, txObservacao and dmTipoExpediente are this class's own properties
     * rather than overrides, yet their setters still fire change events.
     */
    private String dmQuebra;
    private String dmTipoRelatorio;

    private String txObservacao;

    /**
     * getCdFase reads this without a null check, so it must be set before that method is called.
     */
    private TipoRelatorioSaldoCouro tipoRelatorio;
    private String dmTipoExpediente;

    private IndiceEconomico indiceEconomico;
    
    private Produto produto;

    private Integer idVolume;
    
    private Pessoa classificador;

    private Empresa unidadeOrigem;
    /**
     * dmPesoMedioVolume holds the comparison and vlPesoMedio the reference weight; both are stored
     * and returned unchanged.
     */
    private MaiorMenorIgual dmPesoMedioVolume;
    private Double vlPesoMedio;

    @Override
    public String getProdutos() {
        return produtos;
    }

    /**
     * The old value is taken before the field is overwritten so the event carries both values;
     * every firing setter below follows the same order.
     */
    public void setProdutos(String produtos) {
        String oldValue = this.produtos;
        this.produtos = produtos;
        this.changeSupport.firePropertyChange("produtos", oldValue, produtos);
    }

    @Override
    public String getLocalizacoesEstoques() {
        return this.localizacoesEstoques;
    }

    public void setLocalizacoesEstoques(String localizacoesEstoques) {
        String oldValue = this.localizacoesEstoques;
        this.localizacoesEstoques = localizacoesEstoques;
        this.changeSupport.firePropertyChange("localizacoesEstoques", oldValue, localizacoesEstoques);
    }

    @Override
    public String getEstadosPeles() {
        return estadosPeles;
    }

    public void setEstadosPeles(String estadosPeles) {
        String oldValue = this.estadosPeles;
        this.estadosPeles = estadosPeles;
        this.changeSupport.firePropertyChange("estadosPeles", oldValue, estadosPeles);
    }

    @Override
    public String getClasses() {
        return this.classes;
    }

    public void setClasses(String classes) {
        String oldValue = this.classes;
        this.classes = classes;
        this.changeSupport.firePropertyChange("classes", oldValue, classes);
    }

    @Override
    public String getCores() {
        return this.cores;
    }

    public void setCores(String cores) {
        String oldValue = this.cores;
        this.cores = cores;
        this.changeSupport.firePropertyChange("cores", oldValue, cores);
    }

    @Override
    public String getSubTipos() {
        return this.subTipos;
    }

    public void setSubTipos(String subTipos) {
        String oldValue = this.subTipos;
        this.subTipos = subTipos;
        this.changeSupport.firePropertyChange("subTipos", oldValue, subTipos);
    }

    @Override
    public String getTamanhos() {
        return this.tamanhos;
    }

    public void setTamanhos(String tamanhos) {
        String oldValue = this.tamanhos;
        this.tamanhos = tamanhos;
        this.changeSupport.firePropertyChange("tamanhos", oldValue, tamanhos);
    }

    @Override
    public String getTiposPelos() {
        return this.tiposPelos;
    }

    public void setTiposPelos(String tiposPelos) {
        String oldValue = this.tiposPelos;
        this.tiposPelos = tiposPelos;
        this.changeSupport.firePropertyChange("tiposPelos", oldValue, tiposPelos);
    }

    @Override
    public String getEspessuras() {
        return this.espessuras;
    }

    public void setEspessuras(String espessuras) {
        String oldValue = this.espessuras;
        this.espessuras = espessuras;
        this.changeSupport.firePropertyChange("espessuras", oldValue, espessuras);
    }

    @Override
    public String getArtigos() {
        return this.artigos;
    }

    public void setArtigos(String artigos) {
        String oldValue = this.artigos;
        this.artigos = artigos;
        this.changeSupport.firePropertyChange("artigos", oldValue, artigos);
    }

    @Override
    public String getAnimaisBases() {
        return this.animaisBases;
    }

    public void setAnimaisBases(String animaisBases) {
        String oldValue = this.animaisBases;
        this.animaisBases = animaisBases;
        this.changeSupport.firePropertyChange("animaisBases", oldValue, animaisBases);
    }

    public String getDmQuebra() {
        return this.dmQuebra;
    }

    public void setDmQuebra(String dmQuebra) {
        String oldValue = this.dmQuebra;
        this.dmQuebra = dmQuebra;
        this.changeSupport.firePropertyChange("dmQuebra", oldValue, dmQuebra);
    }

    public String getDmTipoRelatorio() {
        return this.dmTipoRelatorio;
    }

    public void setDmTipoRelatorio(String dmTipoRelatorio) {
        String oldValue = this.dmTipoRelatorio;
        this.dmTipoRelatorio = dmTipoRelatorio;
        this.changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, dmTipoRelatorio);
    }

    public String getTxObservacao() {
        return this.txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        String oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        this.changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    public TipoRelatorioSaldoCouro getTipoRelatorio() {
        return this.tipoRelatorio;
    }

    public void setTipoRelatorio(TipoRelatorioSaldoCouro tipoRelatorio) {
        TipoRelatorioSaldoCouro oldValue = this.tipoRelatorio;
        this.tipoRelatorio = tipoRelatorio;
        this.changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
    }

    public String getDmTipoExpediente() {
        return this.dmTipoExpediente;
    }

    public void setDmTipoExpediente(String dmTipoExpediente) {
        String oldValue = this.dmTipoExpediente;
        this.dmTipoExpediente = dmTipoExpediente;
        this.changeSupport.firePropertyChange("dmTipoExpediente", oldValue, dmTipoExpediente);
    }

    @Override
    public Produto getProduto() {
        return produto;
    }

    /**
     * Overrides the parent setter and fires under the property name "produto", unlike the plural
     * "produtos" string.
     */
    @Override
    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        this.changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    @Override
    public String toString() {
        // Prints only the string criteria and the report type, each as name then value, so a fresh
        // filter prints "[produtos null localizacoesEstoques null ...]"; object criteria such as
        // produto, idVolume and indiceEconomico are not included.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append("produtos ").append(produtos);
        buffer.append(" localizacoesEstoques ").append(localizacoesEstoques);
        buffer.append(" estadosPeles ").append(estadosPeles);
        buffer.append(" classes ").append(classes);
        buffer.append(" subTipos ").append(subTipos);
        buffer.append(" tamanhos ").append(tamanhos);
        buffer.append(" tiposPelos ").append(tiposPelos);
        buffer.append(" espessuras ").append(espessuras);
        buffer.append(" artigos ").append(artigos);
        buffer.append(" animaisBases ").append(animaisBases);
        buffer.append(" dmQuebra ").append(dmQuebra);
        buffer.append(" dmTipoRelatorio ").append(dmTipoRelatorio);
        buffer.append(" txObservacao ").append(txObservacao);
        buffer.append(" tipoRelatorio ").append(tipoRelatorio);
        buffer.append(" dmTipoExpediente ").append(dmTipoExpediente);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Fixed to null, so this filter never supplies a romaneio selection whatever else is set.
     */
    @Override
    public String getRomaneios() {
        return null;
    }

	/**
	 * Always NAO, independent of every field.
	 */
	@Override
	public SimNao getConsultaSaldoVolumeRomaneio() {
		return SimNao.NAO;
	}
	
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	
	/**
	 * This setter, like those for classificador, unidadeOrigem, dmPesoMedioVolume and vlPesoMedio,
	 * only assigns the field and fires no change, so bound listeners are not told of these values.
	 */
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
	}

	/**
	 * Together with isByClient returning false, the filter is never scoped to a client.
	 */
	@Override
	public String getCdCliente() {
		return null;
	}

	@Override
	public Boolean isByClient() {
		return false;
	}
	
	/**
	 * Fires a change like the string setters, although idVolume has no parent getter override
	 * here.
	 */
	public void setIdVolume(Integer idVolume) {
		Integer oldValue = this.idVolume;
		this.idVolume = idVolume;
		this.changeSupport.firePropertyChange("idVolume", oldValue, idVolume);
	}
	
	
	public Integer getIdVolume() {
		return idVolume;
	}
	
	/**
	 * Returns "F3" only when the report type's value equals "F3" exactly; any other value,
	 * including null, gives null, e.g. a type with value "F2" yields null. A null tipoRelatorio
	 * throws NullPointerException.
	 */
	@Override
	public String getCdFase() {
		String value = this.tipoRelatorio.getValue();
		return ("F3".equals(value) ? "F3" : null);
	}

    @Override
	public String getGruposProdutos() {
		return gruposProdutos;
	}
	
	public void setGruposProdutos(String gruposProdutos) {
		String oldValue = this.gruposProdutos;
		this.gruposProdutos = gruposProdutos;
		this.changeSupport.firePropertyChange("gruposProdutos", oldValue, gruposProdutos);
	}
	
	/**
	 * Builds a new set on every call, so changing it does not touch the stored string. A null or
	 * blank string gives an empty set.
	 */
	public Set<Integer> getGruposProdutosAsInteger() {
        Set<Integer> cdsGruposProdutos = new HashSet<>();
        if (StringUtils.isNotBlank(this.gruposProdutos)) {
            // Example: "3,5,x,5" splits into four entries; "x" fails isNumeric and the repeated 5
            // collapses, giving {3, 5}. "3, 5" gives only {3}, because the space makes " 5"
            // non-numeric.
            for (String cdGrupoProduto : gruposProdutos.split(",")) {
                // isNumeric returns true for an empty string, so an empty entry such as in "1,,2"
                // is skipped by isNotEmpty; split drops only trailing empty entries, e.g. "1,".
                if (StringUtils.isNotEmpty(cdGrupoProduto) && StringUtils.isNumeric(cdGrupoProduto)) {
                    // A digit run beyond int range, such as "99999999999", passes isNumeric but
                    // makes parseInt throw NumberFormatException.
                    cdsGruposProdutos.add(Integer.parseInt(cdGrupoProduto));
                }
            }
        }
        return cdsGruposProdutos;
    }

    @Override
    public Pessoa getClassificador() {
        return this.classificador;
    }

    public void setClassificador(Pessoa classificador) {
        this.classificador = classificador;
    }

    @Override
    public Empresa getUnidadeOrigem() {
        return this.unidadeOrigem;
    }

    public void setUnidadeOrigem(Empresa unidadeOrigem) {
        this.unidadeOrigem = unidadeOrigem;
    }

    @Override
    public MaiorMenorIgual getDmPesoMedioVolume() {
        return this.dmPesoMedioVolume;
    }

    public void setDmPesoMedioVolume(MaiorMenorIgual dmPesoMedioVolume) {
        this.dmPesoMedioVolume = dmPesoMedioVolume;
    }

    @Override
    public Double getVlPesoMedio() {
        return this.vlPesoMedio;
    }

    public void setVlPesoMedio(Double vlPesoMedio) {
        this.vlPesoMedio = vlPesoMedio;
    }

}
