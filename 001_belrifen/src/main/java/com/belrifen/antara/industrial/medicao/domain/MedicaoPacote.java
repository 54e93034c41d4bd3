/*
 * MedicaoPacote holds one measured package and notifies listeners of bound-property changes
 * through a shared PropertyChangeSupport. Most setters fire an event named after the field, but
 * setDmSelecionada, setDmOriginalArquivo and setMedicaoPacoteResumoOp store silently. Child
 * MedicaoPele entries go in through addMedicaoPele, which links each child back to this package.
 * Totals over those children are computed on each call and are pushed to listeners only when
 * fireTotais is called. The qtMedicao, qtPesQuadrados and qtPeles fields are a separate running
 * tally kept by the add* helpers, not derived from the child list, and equality depends only on
 * idMedicaoPacote.
 */
package com.belrifen.antara.industrial.medicao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeBatchMedicaoPacote;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.formulacao.domain.Medidora;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class MedicaoPacote implements Serializable, CheckTableInterface {
	
    private static final long serialVersionUID = 1L;
    /**
     * Selection flag required by CheckTableInterface; its setter fires no change event, so bound
     * listeners never see selection changes.
     */
    private String dmSelecionada;
    /**
     * Sole identity used by equals and passed to hashCode, so changing it while the object is in a
     * hash-based collection makes it unreachable there.
     */
    private Integer idMedicaoPacote;
    private Empresa empresa;
    private Medidora medidora;
    private UnidadeMedida unidadeMedidaGer;
    private UnidadeMedida unidadeMedida;
    private Produto produto;
    private DetalheCaracteristica artigo;
    private DetalheCaracteristica tamanho;
    private DetalheCaracteristica tipoAcabado;
    private DetalheCaracteristica qualidade;
    private DetalheCaracteristica cor;
    private DetalheCaracteristica classe;
    private DetalheCaracteristica ubicacao;
    private OrdemProducao ordemProducao;
    private String cdPrefixoVolume;
    private Integer nrAno;
    private Long nrPacote;
    private Integer nrTicket;
    /**
     * Running count updated by addQtPeles; it is not kept in step with the size of medicoesPeles,
     * which getTotalQtPeles reports instead.
     */
    private Integer qtPeles;
    private Double qtPesQuadrados;
    /**
     * Running total updated by addQtMedicao, independent of getTotalQtMedicaoPeles, which sums the
     * child entries.
     */
    private Double qtMedicao;
    private Double qtPesoBruto;
    private Double qtPesoLiquido;
    private LocalDate dtMedicao;
    private LocalDateTime dtHoraMedicao;
    private String dmSituacao;
    private LocalDate dtEncerramento;
    private String dmFaturado;
    private String nrCaixa;
    private String txObservacaoEnvio;
    private String dmMedidoDigitado;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * Stays null until setMedicoesPeles or the first addMedicaoPele; the total getters treat null
     * as an empty list and return zero.
     */
    private List<MedicaoPele> medicoesPeles;
    private ItemPedido itemPedido;
    private RoteiroItemPedido roteiroItemPedido;
    private SimNao dmEncerrado;
    private Embalagem embalagem;
    private List<VolumeBatchMedicaoPacote> volumesBatchesMedicoesPacotes;
    private Volume volumeGerado;
    private SimNao dmImpresso;
    private String txClasse;
    private MedicaoPacoteExtension medicaoPacoteExtension;
    private MedicaoPacoteResumoOp medicaoPacoteResumoOp;
    private VolumeDTO volumeDTO;
    private String dmOriginalArquivo;

	public MedicaoPacoteExtension getMedicaoPacoteExtension() {
		return medicaoPacoteExtension;
	}

	public void setMedicaoPacoteExtension(MedicaoPacoteExtension medicaoPacoteExtension) {
		// Java evaluates the arguments left to right, so the old field value is read before the
		// assignment in the third argument replaces it; the event then carries old and new values
		// correctly.
		this.changeSupport.firePropertyChange("medicaoPacoteExtension", this.medicaoPacoteExtension, this.medicaoPacoteExtension = medicaoPacoteExtension);
	}

	/**
	 * Fields, including both lists, start out null; changeSupport is ready before this body runs
	 * because field initializers execute right after super().
	 */
	public MedicaoPacote() {
		super();
	}

    /**
     * Shared by every bound setter and by fireTotais; it passes this object as the event source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
	    this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
	changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
	changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * A listener registered with a name receives only events whose property name matches exactly,
     * for example "qtMedicao" but not "totalQtMedicaoPeles".
     */
    public void addPropertyChangeListener(String propertyName,
	    PropertyChangeListener listener) {
	changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName,
	    PropertyChangeListener listener) {
	changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * No change event is fired for this property, unlike most other setters.
     */
    @Override
    public String getDmSelecionada() {
	return dmSelecionada;
    }

    @Override
    public void setDmSelecionada(String dmSelecionada) {
	this.dmSelecionada = dmSelecionada;
    }

    public Integer getIdMedicaoPacote() {
	return idMedicaoPacote;
    }

    public void setIdMedicaoPacote(Integer idMedicaoPacote) {
	// PropertyChangeSupport skips the event when old and new are equal and non-null, so setting id
	// 5 twice notifies once; null to null still fires, because the equality check is skipped when
	// either value is null.
	changeSupport.firePropertyChange("idMedicaoPacote", this.idMedicaoPacote,
                this.idMedicaoPacote = idMedicaoPacote);
    }
    public Empresa getEmpresa() {
        return empresa;
    }
    public void setEmpresa(Empresa empresa) {
        changeSupport.firePropertyChange("empresa", this.empresa,
                this.empresa = empresa);
    }
    public Medidora getMedidora() {
	return medidora;
    }

    public void setMedidora(Medidora medidora) {
	changeSupport.firePropertyChange("medidora", this.medidora,
                this.medidora = medidora);
    }

    /**
     * Kept separately from unidadeMedida; each has its own property name and event.
     */
    public UnidadeMedida getUnidadeMedidaGer() {
	return unidadeMedidaGer;
    }

    public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
	changeSupport.firePropertyChange("unidadeMedidaGer", this.unidadeMedidaGer,
                this.unidadeMedidaGer = unidadeMedidaGer);
    }

    public DetalheCaracteristica getArtigo() {
	return artigo;
    }

    public void setArtigo(DetalheCaracteristica artigo) {
	changeSupport.firePropertyChange("artigo", this.artigo,
                this.artigo = artigo);
    }

    public DetalheCaracteristica getTamanho() {
	return tamanho;
    }

    public void setTamanho(DetalheCaracteristica tamanho) {
	changeSupport.firePropertyChange("tamanho", this.tamanho,
                this.tamanho = tamanho);
    }

    public DetalheCaracteristica getTipoAcabado() {
	return tipoAcabado;
    }

    public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
	changeSupport.firePropertyChange("tipoAcabado", this.tipoAcabado,
                this.tipoAcabado = tipoAcabado);
    }

    public DetalheCaracteristica getQualidade() {
	return qualidade;
    }

    public void setQualidade(DetalheCaracteristica qualidade) {
	changeSupport.firePropertyChange("qualidade", this.qualidade,
                this.qualidade = qualidade);
    }

    public DetalheCaracteristica getCor() {
	return cor;
    }

    public void setCor(DetalheCaracteristica cor) {
	changeSupport.firePropertyChange("cor", this.cor, this.cor = cor);
    }

    public DetalheCaracteristica getClasse() {
	return classe;
    }

    public void setClasse(DetalheCaracteristica classe) {
	changeSupport.firePropertyChange("classe", this.classe,
                this.classe = classe);
    }

    public DetalheCaracteristica getUbicacao() {
	return ubicacao;
    }

    public void setUbicacao(DetalheCaracteristica ubicacao) {
	changeSupport.firePropertyChange("ubicacao", this.ubicacao,
                this.ubicacao = ubicacao);
    }

    public OrdemProducao getOrdemProducao() {
	return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
	changeSupport.firePropertyChange("ordemProducao", this.ordemProducao,
                this.ordemProducao = ordemProducao);
    }

    public String getCdPrefixoVolume() {
	return cdPrefixoVolume;
    }

    public void setCdPrefixoVolume(String cdPrefixoVolume) {
	changeSupport.firePropertyChange("cdPrefixoVolume", this.cdPrefixoVolume,
		this.cdPrefixoVolume = cdPrefixoVolume);
    }

    public Integer getNrAno() {
	return nrAno;
    }

    public void setNrAno(Integer nrAno) {
	changeSupport.firePropertyChange("nrAno", this.nrAno,
                this.nrAno = nrAno);
    }

    public Long getNrPacote() {
	return nrPacote;
    }

    public void setNrPacote(Long nrPacote) {
	changeSupport.firePropertyChange("nrPacote", this.nrPacote,
                this.nrPacote = nrPacote);
    }

    public Integer getNrTicket() {
	return nrTicket;
    }

    public void setNrTicket(Integer nrTicket) {
	changeSupport.firePropertyChange("nrTicket", this.nrTicket,
                this.nrTicket = nrTicket);
    }

    public Integer getQtPeles() {
	return qtPeles;
    }

    public void setQtPeles(Integer qtPeles) {
	changeSupport.firePropertyChange("qtPeles", this.qtPeles, this.qtPeles = qtPeles);
    }

    public Double getQtPesQuadrados() {
	return qtPesQuadrados;
    }

    public void setQtPesQuadrados(Double qtPesQuadrados) {
	changeSupport.firePropertyChange("qtPesQuadrados", this.qtPesQuadrados,
                this.qtPesQuadrados = qtPesQuadrados);
    }

    public Double getQtMedicao() {
	return qtMedicao;
    }

    public void setQtMedicao(Double qtMedicao) {
	changeSupport.firePropertyChange("qtMedicao", this.qtMedicao,
                this.qtMedicao = qtMedicao);
    }

    public Double getQtPesoBruto() {
	return qtPesoBruto;
    }

    public void setQtPesoBruto(Double qtPesoBruto) {
	changeSupport.firePropertyChange("qtPesoBruto", this.qtPesoBruto,
                this.qtPesoBruto = qtPesoBruto);
    }

    public Double getQtPesoLiquido() {
	return qtPesoLiquido;
    }

    public void setQtPesoLiquido(Double qtPesoLiquido) {
	changeSupport.firePropertyChange("qtPesoLiquido", this.qtPesoLiquido,
                this.qtPesoLiquido = qtPesoLiquido);
    }

    /**
     * Joda-Time LocalDate holds only the date; the time of measurement is kept in dtHoraMedicao.
     */
    public LocalDate getDtMedicao() {
	return dtMedicao;
    }

    public void setDtMedicao(LocalDate  dtMedicao) {
	changeSupport.firePropertyChange("dtMedicao", this.dtMedicao,
                this.dtMedicao = dtMedicao);
    }

    public String getDmSituacao() {
	return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
	changeSupport.firePropertyChange("dmSituacao", this.dmSituacao,
                this.dmSituacao = dmSituacao);
    }

    public LocalDate getDtEncerramento() {
	return dtEncerramento;
    }

    public void setDtEncerramento(LocalDate  dtEncerramento) {
	changeSupport.firePropertyChange("dtEncerramento", this.dtEncerramento,
                this.dtEncerramento = dtEncerramento);
    }

    public String getDmFaturado() {
	return dmFaturado;
    }

    public void setDmFaturado(String dmFaturado) {
	changeSupport.firePropertyChange("dmFaturado", this.dmFaturado,
                this.dmFaturado = dmFaturado);
    }

    public String getNrCaixa() {
	return nrCaixa;
    }

    public void setNrCaixa(String nrCaixa) {
	changeSupport.firePropertyChange("nrCaixa", this.nrCaixa,
                this.nrCaixa = nrCaixa);
    }

    public String getTxObservacaoEnvio() {
	return txObservacaoEnvio;
    }

    public void setTxObservacaoEnvio(String txObservacaoEnvio) {
	changeSupport.firePropertyChange("txObservacaoEnvio",
                this.txObservacaoEnvio, this.txObservacaoEnvio = txObservacaoEnvio);
    }

    public String getDmMedidoDigitado() {
	return dmMedidoDigitado;
    }

    public void setDmMedidoDigitado(String dmMedidoDigitado) {
	changeSupport.firePropertyChange("dmMedidoDigitado", this.dmMedidoDigitado,
		this.dmMedidoDigitado = dmMedidoDigitado);
    }

    /**
     * Audit timestamp uses java.util.Date, unlike the Joda types used by the other date fields.
     */
    public Date getDataStamp() {
	return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
	changeSupport.firePropertyChange("dataStamp", this.dataStamp,
                this.dataStamp = dataStamp);
    }

    public String getUsuarioStamp() {
	return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
	changeSupport.firePropertyChange("usuarioStamp", this.usuarioStamp,
                this.usuarioStamp = usuarioStamp);
    }

    /**
     * Returns the live list rather than a copy, so adding to it directly skips the back-reference
     * set by addMedicaoPele and fires no event.
     */
    public List<MedicaoPele> getMedicoesPeles() {
	return medicoesPeles;
    }

    /**
     * Replacing the list fires a "medicoesPeles" event but does not set the back-reference on the
     * entries it contains.
     */
    public void setMedicoesPeles(List<MedicaoPele> medicoesPeles) {
	changeSupport.firePropertyChange("medicoesPeles", this.medicoesPeles,
                this.medicoesPeles = medicoesPeles);
    }

    @Override
    public int hashCode() {
	// Combines the runtime class name with idMedicaoPacote, matching equals, which looks only at
	// the id.
	return BeanUtils.calculateHashcode(this.getClass().getName(),
                idMedicaoPacote);
    }

    @Override
    public boolean equals(Object o) {
	if (this == o) {
	    return true;
	}

	if (null == o) {
	    return false;
	}

	// instanceof also accepts subclasses, so a subclass instance with the same id compares equal.
	if (!(o instanceof MedicaoPacote)) {
	    return false;
	}

	MedicaoPacote castedObj = (MedicaoPacote) o;

	// Ids are compared only when both are present; two different instances whose id is still null
	// are never equal, although an instance always equals itself via the identity check above.
	if ((null != idMedicaoPacote) && (null != castedObj.getIdMedicaoPacote())) {
	    return idMedicaoPacote.equals(castedObj.getIdMedicaoPacote());
	}

	return false;
    }

	public String getDmOriginalArquivo() {
		return dmOriginalArquivo;
	}

	/**
	 * Stores without firing a change event, so bound listeners are not told about this property.
	 */
	public void setDmOriginalArquivo(String dmOriginalArquivo) {
		this.dmOriginalArquivo = dmOriginalArquivo;
	}

	public MedicaoPacoteResumoOp getMedicaoPacoteResumoOp() {
		return medicaoPacoteResumoOp;
	}

	/**
	 * Also stored silently, like dmOriginalArquivo and dmSelecionada.
	 */
	public void setMedicaoPacoteResumoOp(MedicaoPacoteResumoOp medicaoPacoteResumoOp) {
		this.medicaoPacoteResumoOp = medicaoPacoteResumoOp;
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.changeSupport.firePropertyChange("unidadeMedida", this.unidadeMedida,	this.unidadeMedida = unidadeMedida);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.changeSupport.firePropertyChange("produto", this.produto, this.produto = produto);
	}

	public ItemPedido getItemPedido() {
		return itemPedido;
	}

	public void setItemPedido(ItemPedido itemPedido) {
		this.changeSupport.firePropertyChange("itemPedido",	this.itemPedido,this.itemPedido = itemPedido);
	}

	public RoteiroItemPedido getRoteiroItemPedido() {
		return roteiroItemPedido;
	}

	public void setRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) {
		this.changeSupport.firePropertyChange("roteiroItemPedido",this.roteiroItemPedido,this.roteiroItemPedido = roteiroItemPedido);
	}

	public SimNao getDmEncerrado() {
		return dmEncerrado;
	}

	public void setDmEncerrado(SimNao dmEncerrado) {
		this.changeSupport.firePropertyChange("dmEncerrado",this.dmEncerrado,this.dmEncerrado = dmEncerrado);
	}


	public Embalagem getEmbalagem() {
		return embalagem;
	}


	public void setEmbalagem(Embalagem embalagem) {
		this.changeSupport.firePropertyChange("embalagem",this.embalagem,this.embalagem = embalagem);
	}

	public List<VolumeBatchMedicaoPacote> getVolumesBatchesMedicoesPacotes() {
		return volumesBatchesMedicoesPacotes;
	}

	public void setVolumesBatchesMedicoesPacotes(
			List<VolumeBatchMedicaoPacote> volumesBatchesMedicoesPacotes) {
		this.changeSupport.firePropertyChange("volumesBatchesMedicoesPacotes",this.volumesBatchesMedicoesPacotes,this.volumesBatchesMedicoesPacotes = volumesBatchesMedicoesPacotes);
	}

	public Volume getVolumeGerado() {
		return volumeGerado;
	}

	public void setVolumeGerado(Volume volumeGerado) {
		this.changeSupport.firePropertyChange("volumeGerado",this.volumeGerado,this.volumeGerado = volumeGerado);
	}

	public SimNao getDmImpresso() {
		return dmImpresso;
	}

	public void setDmImpresso(SimNao dmImpresso) {
		this.changeSupport.firePropertyChange("dmImpresso",this.dmImpresso,this.dmImpresso = dmImpresso);
	}

	public String getTxClasse() {
		return txClasse;
	}

	public void setTxClasse(String txClasse) {
		this.changeSupport.firePropertyChange("txClasse",this.txClasse,this.txClasse = txClasse);
	}

	public VolumeDTO getVolumeDTO() {
		return volumeDTO;
	}

	public void setVolumeDTO(VolumeDTO volumeDTO) {
		this.changeSupport.firePropertyChange("volumeDTO",this.volumeDTO,this.volumeDTO = volumeDTO);
	}

    @Override
    public String toString() {
	// Lists scalar fields only; related entities, both lists, nrTicket, qtPesoLiquido,
	// dtHoraMedicao and the other unlisted fields do not appear in the output.
	StringBuffer buffer = new StringBuffer();

	buffer.append("[MedicaoPacote:");

	buffer.append(" dmSelecionada: ");
	buffer.append(dmSelecionada);
	buffer.append(" idMedicaoPacote: ");
	buffer.append(idMedicaoPacote);
	buffer.append(" nrAno: ");
	buffer.append(nrAno);
	buffer.append(" nrPacote: ");
	buffer.append(nrPacote);
	buffer.append(" qtPeles: ");
	buffer.append(qtPeles);
	buffer.append(" qtPesQuadrados: ");
	buffer.append(qtPesQuadrados);
	buffer.append(" qtMedicao: ");
	buffer.append(qtMedicao);
	buffer.append(" qtPesoBruto: ");
	buffer.append(qtPesoBruto);
	buffer.append(" dtMedicao: ");
	buffer.append(dtMedicao);
	buffer.append(" dmSituacao: ");
	buffer.append(dmSituacao);
	buffer.append(" dtEncerramento: ");
	buffer.append(dtEncerramento);
	buffer.append(" dmFaturado: ");
	buffer.append(dmFaturado);
	buffer.append(" nrCaixa: ");
	buffer.append(nrCaixa);
	buffer.append(" txObservacaoEnvio: ");
	buffer.append(txObservacaoEnvio);
	buffer.append(" dmMedidoDigitado: ");
	buffer.append(dmMedidoDigitado);
	buffer.append(" dataStamp: ");
	buffer.append(dataStamp);
	buffer.append(" usuarioStamp: ");
	buffer.append(usuarioStamp);
	buffer.append(" dmEncerrado: ");
	buffer.append(dmEncerrado);
	buffer.append(" dmOriginalArquivo: ");
	buffer.append(dmOriginalArquivo);
	buffer.append("]");

	return buffer.toString();
    }

	/**
	 * Appends a child and links it back to this package; adding does not fire a list or total
	 * event, so call fireTotais afterwards to refresh listeners bound to the totals.
	 */
	public void addMedicaoPele(MedicaoPele medicaoPele)
	{
	   if(this.medicoesPeles == null)
	   {
		   // Goes through the setter rather than assigning the field, so a "medicoesPeles" event
		   // fires with null as the old value the first time a child is added.
		   this.setMedicoesPeles(new ArrayList<MedicaoPele>());
	   }
	   // Sets the back-reference before the add, so the child already points to this package by
	   // the time it is in the list.
	   medicaoPele.setMedicaoPacote(this);
	   this.medicoesPeles.add(medicaoPele);
	}

	public LocalDateTime getDtHoraMedicao() {
		return dtHoraMedicao;
	}

	public void setDtHoraMedicao(LocalDateTime dtHoraMedicao) {
		this.changeSupport.firePropertyChange("dtHoraMedicao",this.dtHoraMedicao,this.dtHoraMedicao = dtHoraMedicao);
	}

	/**
	 * Each event passes null as the old value, and PropertyChangeSupport does not compare values
	 * when one side is null, so all three events fire on every call, even when the totals have not
	 * changed.
	 */
	public void fireTotais() {
		// The value is recomputed from the child list at the moment fireTotais runs, so call it
		// after all additions or changes to the children.
		this.changeSupport.firePropertyChange("totalQtMedicaoPeles",null,this.getTotalQtMedicaoPeles());
		this.changeSupport.firePropertyChange("totalQtPesQuadradosPeles",null,this.getTotalQtPesQuadradosPeles());
		this.changeSupport.firePropertyChange("totalQtPeles",null,this.getTotalQtPeles());
	}

	/**
	 * Starts from 0 and folds in each child's qtMedicao with DecimalUtil.somar; a null or empty
	 * list returns 0.0.
	 */
	public Double getTotalQtMedicaoPeles() {
		Double total = 0d;
		if(this.medicoesPeles != null){
			for(MedicaoPele medicaoPele : this.medicoesPeles){
				total = DecimalUtil.somar(total, medicaoPele.getQtMedicao());
			}
		}
		
		return total;
	}


	/**
	 * Same accumulation as getTotalQtMedicaoPeles, applied to each child's qtPesQuadrados.
	 */
	public Double getTotalQtPesQuadradosPeles() {
		Double total = 0d;
		if(this.medicoesPeles != null){
			for(MedicaoPele medicaoPele : this.medicoesPeles){
				total = DecimalUtil.somar(total, medicaoPele.getQtPesQuadrados());
			}
		}
		return total;
	}
	
	/**
	 * Counts child entries rather than reading qtPeles: three added children give 3, while a null
	 * or empty list gives 0.
	 */
	public int getTotalQtPeles(){
		if(this.medicoesPeles != null){
			return this.medicoesPeles.size();
		}
		return 0;
	}

	/**
	 * The result goes through setQtMedicao, so a qtMedicao event fires; the current value may
	 * still be null before the first call.
	 */
	public void addQtMedicao(Double qtMedicao) {
		setQtMedicao(DecimalUtil.somar(3,this.getQtMedicao(),qtMedicao));
	}

	/**
	 * Uses the same accumulation and event path as addQtMedicao, applied to qtPesQuadrados.
	 */
	public void addQtPesQuadrados(Double qtPesQuadrados) {
		setQtPesQuadrados(DecimalUtil.somar(3, this.getQtPesQuadrados(),qtPesQuadrados));
	}

	/**
	 * Adds 1d to the current count through the Double-based DecimalUtil.somar and truncates the
	 * result with intValue before storing it through setQtPeles, which fires a qtPeles event.
	 */
	public void addQtPeles() {
		this.setQtPeles(DecimalUtil.somar(3, this.getQtPeles(),1d).intValue());
	}
	
	

}
