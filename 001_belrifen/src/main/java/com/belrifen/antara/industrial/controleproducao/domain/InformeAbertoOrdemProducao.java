/*
 * Ties an open report to one production order, lot or volume under a parent InformeAberto, and
 * fills in the abstract parts of the base class. The stop state, entry dates and open quantity are
 * read from the parent, and the balance is the order-level balance. The skin count for a stop
 * comes from whichever of order, lot or volume is present. Listener registration lives here, so
 * every base setter notifies listeners added through this class.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.enums.TipoInformeAutorizadoEnum;
import com.belrifen.antara.industrial.engenharia.domain.VarianteOperacao;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;

import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
public class InformeAbertoOrdemProducao extends InformeAbertoBase implements Serializable{


	private Integer idInformeAbertoOrdemProducao;
	private Date dataStamp;
	private InformeAberto informeAberto;
	private LoteExpediente loteExpediente;
	private Volume volume;
	private String usuarioStamp;
	private TipoInformeAutorizadoEnum dmTipoInformeAutorizado;

    // Methods to manage listeners on the object
    public void addPropertyChangeListener(PropertyChangeListener l) {
        // Registers on the support object inherited from the base class, so listeners also receive
        // every base setter's events.
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	public Date getDataStamp() {
		return dataStamp;
	}


	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}


	public Integer getIdInformeAbertoOrdemProducao() {
		return idInformeAbertoOrdemProducao;
	}


	public void setIdInformeAbertoOrdemProducao(Integer idInformeAbertoOrdemProducao) {
		Integer oldValue = this.idInformeAbertoOrdemProducao;
		this.idInformeAbertoOrdemProducao = idInformeAbertoOrdemProducao;
		changeSupport.firePropertyChange("idInformeAbertoOrdemProducao", oldValue, idInformeAbertoOrdemProducao);
	}


	public InformeAberto getInformeAberto() {
		return informeAberto;
	}

	public void setInformeAberto(InformeAberto informeAberto) {
		InformeAberto oldValue = this.informeAberto;
		this.informeAberto = informeAberto;
		changeSupport.firePropertyChange("informeAberto", oldValue, informeAberto);
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		LoteExpediente oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	public Volume getVolume() {
		return volume;
	}
	
	public void setVolume(Volume volume) {
		Volume oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume", oldValue, volume);
	}
	

	
	public TipoInformeAutorizadoEnum getDmTipoInformeAutorizado() {
		return dmTipoInformeAutorizado;
	}

	public void setDmTipoInformeAutorizado(TipoInformeAutorizadoEnum dmTipoInformeAutorizado) {
		this.dmTipoInformeAutorizado = dmTipoInformeAutorizado;
	}


	@Override
	public Double getQtPelesInformeAberto(Boolean parada) {
		
		// The Boolean is unboxed here, so a null argument throws NullPointerException. For a stop
		// the count follows a fixed priority: the order's principal quantity, then the lot's skin
		// count, then the volume's, and 0 when none is set. Outside a stop the report's own
		// qtPeles is returned.
		if( parada ) { 
			
			if( this.getOrdemProducao() != null ) {
				return this.getOrdemProducao().getQtPrincipal();			
				
			} else if( this.getLoteExpediente() != null ) {
				return this.getLoteExpediente().getQtPeles();
			
			} else {
				if( this.getVolume() != null )  
					return this.getVolume().getQtPeles().doubleValue();
				else
					return 0D;
			}
			
		} else {
			return getQtPeles();
		}
	}

	public String toString() {
    	StringBuffer buffer = new StringBuffer();
		buffer.append( "[InformeAbertoOP:");
		buffer.append( this.idInformeAbertoOrdemProducao );
		buffer.append( " OrdemProducao:");
		// The order appears by id only, or as null when no order is linked.
		buffer.append( this.ordemProducao == null? null : this.ordemProducao.getIdOrdemProducao() );
		buffer.append( " QtPeles:");
		buffer.append( this.qtPeles);
		buffer.append( " TipoEncerramento:");
		buffer.append( this.dmTipoEncerramentoOp);
		buffer.append( "]");
		return buffer.toString();
	}

	@Override
	public Double getQtSaldo() {
		// The balance is the order-level qtSaldoOp copied in configureAberturaTrabalho, which
		// setSugestoesEncerramento then copies into qtRealizar.
		return getQtSaldoOp();
	}

	@Override
	public Boolean hasParada() {
		// Requires informeAberto to be set; this method and the date and quantity methods below
		// dereference it without a check.
		return getInformeAberto().hasParada();
	}


    public Date getDtEntrada() {
    	return getInformeAberto().getDtEntrada();
    }

    public Date getDtEntradaParada() {
		return getInformeAberto().getDtEntradaParada();
	}

	@Override
	public Double getQuantidadeInformeAberto(Boolean parada) {
		return getInformeAberto().getQuantidadeInformeAberto(parada);
	}

	public VarianteOperacao getVarianteOperacaoSelecionado() {

		// A variant set on this entry wins; otherwise the parent report's variant is returned,
		// which may itself be null.
		if (getVarianteOperacao() == null)
			return getInformeAberto().getVarianteOperacao();
			else
				return getVarianteOperacao();

	}



}
