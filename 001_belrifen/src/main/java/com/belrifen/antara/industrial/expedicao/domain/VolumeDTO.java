/*
 * Carries a volume's identifying and descriptive data (year, prefix, number, company, packaging,
 * numbering line, grouping texts), copied from a Volume by the constructor or by
 * preencheVolumeDTO. Most setters fire PropertyChangeEvents through changeSupport, but the setters
 * for sugestaoOperacaoEstoque, nrDocumentoTerceiro, txAgrupamento and txAgrupamentoVenda assign
 * without notifying. isSavedVolume records whether the source Volume had an id, and preencheNrAno
 * fills the year only while it is false. Predicate methods report whether the key or the data
 * needed to suggest numbering are present, and two methods format prefix, number and year as text.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroVolume;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.industrial.consumo.domain.PesoVolume;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class VolumeDTO implements Serializable{

	
	/**
	 * May hold 0 when filled by preencheNrAno under a parameter that does not use a sequential
	 * year.
	 */
	private Integer nrAno;
	
	private String cdPrefixo;
	
	private Long nrVolume;
	
	private Empresa empresa;
	
	private Embalagem embalagem;
	
	private String txObservacao;
    
    /**
	 * Texto configurável que poderá ser impresso opcionalmente na caixa
	 * 
	 */
	private String txObservacaoImpressao;
	
	private List<VolumePele>volumesPeles;
	
	private String usuarioStamp;
	
	private SugestaoOperacaoEstoque sugestaoOperacaoEstoque;
	
	private Produto produto;
	
	private LinhaNumeracaoVolume linhaNumeracaoVolume;
	
	private String nrDocumentoTerceiro;
	
	private String txAgrupamento;
	
	private String txAgrupamentoVenda;
    
    private String txClasse;
    
    private PosicaoDeposito posicaoDeposito;
	
	/**
	 * preencheVolumeDTO writes this field directly, so that path fires no event, unlike
	 * setIsSavedVolume.
	 */
	private boolean isSavedVolume=false;
	/**
	 * savedVolume and savedPesoVolume are only stored and announced in this class.
	 */
	private Volume savedVolume;
	private PesoVolume savedPesoVolume;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public VolumeDTO() {
		
	}
	
	/**
	 * Copies nine fields from volume but, unlike preencheVolumeDTO, leaves isSavedVolume false
	 * even when volume has an id. A null volume throws NullPointerException. Field initializers
	 * run first, so changeSupport exists here, but no listener can be registered yet.
	 */
	public VolumeDTO(Volume volume) {
		this.setEmpresa(volume.getEmpresa());
		this.setCdPrefixo(volume.getCdPrefixo());
		this.setEmbalagem(volume.getEmbalagem());
		this.setNrVolume(volume.getNrVolume());
		this.setNrAno(volume.getNrAno());
		this.setTxAgrupamento(volume.getTxAgrupamento());
		this.setTxAgrupamentoVenda(volume.getTxAgrupamentoVenda());
		this.setTxClasse(volume.getTxClasse());
		this.setLinhaNumeracaoVolume(volume.getLinhaNumeracaoVolume());
	}
	
	 public String getTxObservacaoImpressao() {
	    return this.txObservacaoImpressao;
	    }
	    
	    public void setTxObservacaoImpressao(String txObservacaoImpressao) {
	        Object oldValue = this.txObservacaoImpressao;
	        this.txObservacaoImpressao = txObservacaoImpressao;
	        this.changeSupport.firePropertyChange("txObservacaoImpressao", oldValue, txObservacaoImpressao);
	    }
	
	public SugestaoOperacaoEstoque getSugestaoOperacaoEstoque() {
		return sugestaoOperacaoEstoque;
	}

	/**
	 * Assigns without firing, so listeners are not told of a new suggestion.
	 */
	public void setSugestaoOperacaoEstoque(
			SugestaoOperacaoEstoque sugestaoOperacaoEstoque) {
		this.sugestaoOperacaoEstoque = sugestaoOperacaoEstoque;
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    /**
     * Listeners registered by name receive only events fired with that property name.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		Object oldValue =this.nrAno;
		this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	public Long getNrVolume() {
		return nrVolume;
	}
	
	public String getCdPrefixo() {
		return cdPrefixo;
	}

	/**
	 * Null parts become empty and the hyphen is always present. Example: prefix AB with number 12
	 * gives AB-12, and both null gives a single hyphen.
	 */
	public String getPrefixoAndNrVolumeAsString() {
		StringBuilder result = new StringBuilder(getCdPrefixo()!=null?getCdPrefixo():"");
		result.append("-");
		result.append(getNrVolume()!=null?getNrVolume():"");
		
		return result.toString();
	}
	
	public void setCdPrefixo(String cdPrefixo) {
		Object oldValue = this.cdPrefixo;
		this.cdPrefixo = cdPrefixo;
		changeSupport.firePropertyChange("cdPrefixo", oldValue, this.cdPrefixo);
	}
	
	public void setNrVolume(Long nrVolume) {
		Object oldValue = this.nrVolume;
		this.nrVolume = nrVolume;
		changeSupport.firePropertyChange("nrVolume", oldValue, nrVolume);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue =this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Embalagem getEmbalagem() {
		return embalagem;
	}

	public void setEmbalagem(Embalagem embalagem) {
		Object oldValue =this.embalagem;
		this.embalagem = embalagem;
		changeSupport.firePropertyChange("embalagem", oldValue, embalagem);
	}
	
	public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, this.txObservacao);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public List<VolumePele> getVolumesPeles() {
		return volumesPeles;
	}

	public void setVolumesPeles(List<VolumePele> volumesPeles) {
		Object oldValue =this.volumesPeles;
		this.volumesPeles = volumesPeles;
		changeSupport.firePropertyChange("volumesPeles", oldValue, volumesPeles);
	}
	
	/**
	 * When the list is null, the setter creates it and fires an event for the new empty list; the
	 * add itself fires none.
	 */
	public void addVolumePele(VolumePele volumePele){
		if(this.getVolumesPeles()==null){
			this.setVolumesPeles(new ArrayList<VolumePele>());
		}
		this.getVolumesPeles().add(volumePele);
	}
	
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue =this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	
	/**
	 * The key is year, number, company and numbering line; packaging is not part of it.
	 */
	public boolean possuiChaveCompleta(){
		return this.getNrAno()!=null && this.getNrVolume()!=null && this.getEmpresa()!=null && this.getLinhaNumeracaoVolume()!=null;
	}
	
	/**
	 * Unlike the key check, this needs packaging but no volume number, the value a suggestion
	 * would supply.
	 */
	public boolean possuiDadosParaSugerirNumeracaoCompleta(){
		return this.getNrAno()!=null && this.getEmpresa()!=null && this.getEmbalagem()!=null && this.getLinhaNumeracaoVolume()!=null;
	}
	
	/**
	 * With a null v, fields copied earlier are kept; only the packaging may be filled from
	 * sugestaoOperacaoEstoque, and only when none is set and the suggestion has one.
	 */
	public void preencheVolumeDTO(Volume v){
		if(v!=null){
			setNrVolume(v.getNrVolume());
			setNrAno(v.getNrAno());
			setEmpresa(v.getEmpresa());
			setEmbalagem(v.getEmbalagem());
			setCdPrefixo(v.getCdPrefixo());
			setLinhaNumeracaoVolume(v.getLinhaNumeracaoVolume());
			setTxAgrupamento(v.getTxAgrupamento());
			setTxAgrupamentoVenda(v.getTxAgrupamentoVenda());
			setTxClasse(v.getTxClasse());
			// True only when the source Volume already has an id.
			isSavedVolume=v.getIdVolume()!=null;
		} else{
			if(this.sugestaoOperacaoEstoque!=null && this.embalagem==null && this.getEmbalagem()==null 
					&& this.sugestaoOperacaoEstoque.getEmbalagem()!=null){
				this.setEmbalagem(this.sugestaoOperacaoEstoque.getEmbalagem());
			}
			isSavedVolume=false;
		}
	}
	
	public void setIsSavedVolume(boolean isSavedVolume) {
		Object oldValue = this.isSavedVolume;
		this.isSavedVolume = isSavedVolume;
		this.changeSupport.firePropertyChange("isSavedVolume", oldValue, isSavedVolume);
	}
	
	public boolean getIsSavedVolume() {
		return isSavedVolume;
	}
	
	public boolean isSavedVolume() {
		return isSavedVolume;
	}
	
	/**
	 * With a non-empty prefix: AB, number 12 and a null year give AB-12-?. An empty or null prefix
	 * uses the second branch: number 12, null year and null packaging give 12-?, and a null number
	 * as well gives -?-?. When packaging is set, its name is appended after another hyphen.
	 */
	public String toFomattedString(){
		
		if(getCdPrefixo()!=null && !"".equals(getCdPrefixo())){
			return cdPrefixo+(nrVolume==null?"-?" :"-"+nrVolume)+(nrAno==null?"-?":"-"+nrAno);
		}else{
			return (nrVolume==null?"-?" :nrVolume)+(nrAno==null?"-?":"-"+nrAno)+ (getEmbalagem()==null?"":"-"+getEmbalagem().getNmEmbalagem());
		}
		
	}
	
	/**
	 * True when either the year or the number is set; the prefix and company are not checked.
	 */
	public boolean isFilled(){
		return nrAno!=null || nrVolume!=null;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue=this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, this.produto);
	}

	public LinhaNumeracaoVolume getLinhaNumeracaoVolume() {
		return linhaNumeracaoVolume;
	}

	public void setLinhaNumeracaoVolume(LinhaNumeracaoVolume linhaNumeracaoVolume) {
		Object oldValue = this.linhaNumeracaoVolume;
		this.linhaNumeracaoVolume = linhaNumeracaoVolume;
		changeSupport.firePropertyChange("linhaNumeracaoVolume", oldValue, this.linhaNumeracaoVolume);
	}

	public Volume getSavedVolume() {
		return savedVolume;
	}

	public void setSavedVolume(Volume savedVolume) {
		Object oldValue = this.savedVolume;
		this.savedVolume = savedVolume;
		changeSupport.firePropertyChange("savedVolume", oldValue, savedVolume);
	}

	public PesoVolume getSavedPesoVolume() {
		return savedPesoVolume;
	}

	public void setSavedPesoVolume(PesoVolume savedPesoVolume) {
		Object oldValue = this.savedPesoVolume;
		this.savedPesoVolume = savedPesoVolume;
		changeSupport.firePropertyChange("savedPesoVolume", oldValue, savedPesoVolume);
	}
	
	public String getNrDocumentoTerceiro() {
		return nrDocumentoTerceiro;
	}

	public void setNrDocumentoTerceiro(String nrDocumentoTerceiro) {
		this.nrDocumentoTerceiro = nrDocumentoTerceiro;
	}
	
	public String getTxAgrupamento() {
		return txAgrupamento;
	}

	public void setTxAgrupamento(String txAgrupamento) {
		this.txAgrupamento = txAgrupamento;
	}

	public String getTxAgrupamentoVenda() {
		return txAgrupamentoVenda;
	}

	public void setTxAgrupamentoVenda(String txAgrupamentoVenda) {
		this.txAgrupamentoVenda = txAgrupamentoVenda;
	}
	
	public String getTxClasse() {
		return txClasse;
	}

	public void setTxClasse(String txClasse) {
		Object oldValue = this.txClasse;
		this.txClasse = txClasse;
		changeSupport.firePropertyChange("txClasse", oldValue, txClasse);
	}

	public PosicaoDeposito getPosicaoDeposito() {
		return posicaoDeposito;
	}

	public void setPosicaoDeposito(PosicaoDeposito posicaoDeposito) {
		Object oldValue = this.posicaoDeposito;
		this.posicaoDeposito = posicaoDeposito;
		changeSupport.firePropertyChange("posicaoDeposito", oldValue, posicaoDeposito);
	}

	/**
	 * Runs only for an unsaved volume whose year is still null, so a year already set or loaded is
	 * never overwritten.
	 */
	public void preencheNrAno(LocalDate dtRegistro, ParametroVolume parametroVolume) {
		if(!this.isSavedVolume && getNrAno()==null){
			Integer nrAnoByParametro = getNrAnoByParametro(dtRegistro,parametroVolume);
			this.setNrAno(nrAnoByParametro);
		}
	}
	
	/**
	 * Returns 0 unless parametroVolume uses a sequential year. In that case it returns the year of
	 * dtRegistro, or the current year when dtRegistro is null. A null parametroVolume throws
	 * NullPointerException.
	 */
	private Integer getNrAnoByParametro(LocalDate dtRegistro, ParametroVolume parametroVolume) {
		Integer result=0;
		if(parametroVolume.utilizaAnoSequencial()){
			result = dtRegistro!=null?dtRegistro.getYear():LocalDate.now().getYear();
		}
		return result;
	}
	

}
