/*
 * Stores one record tied to a QuebraPeso as a plain serializable bean. It holds the user and day
 * of the change, the document, tannery, transport and money figures, and a list of
 * LogQuebraPesoEndosso children. It has no logic of its own: callers fill it through setters and
 * read it back through getters, and each setter only assigns the value it is given. Identity rests
 * on idLogQuebraPeso alone, because equals and hashCode look at no other field. toString prints
 * the id, the user, the change day and most scalar fields, but no related entity other than the
 * user and no collection.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Java serialization of an instance succeeds only if every non-null field value is itself
 * serializable, including the related entities and the list contents.
 */
public class LogQuebraPeso implements Serializable{

	/**
	 * Sole input to equals and hashCode besides the class name. It stays null until assigned, and
	 * while it is null the object equals only itself.
	 */
	private Integer 			idLogQuebraPeso;
	/**
	 * Parent record; it takes no part in equality and toString does not print it.
	 */
	private QuebraPeso			quebraPeso;
	private UsuarioAntara 		usuarioAntara;
	/**
	 * A Joda LocalDate keeps only a day, with no time or zone. The hr* fields below use
	 * java.util.Date instead.
	 */
	private LocalDate 			dtAlteracao;
	/**
	 * Child entries. Each child also keeps a back reference through
	 * LogQuebraPesoEndosso.setLogQuebraPeso, and neither setter touches the other side, so callers
	 * must set both to keep them consistent.
	 */
	private List<LogQuebraPesoEndosso>  logsQuebrasPesosEndossos;
	private Empresa				empresa;
	private Pessoa				pessoa;
	private LoteExpediente		loteExpediente;
	private OrdemProducao		ordemProducao;
	private String 				nrDocumento;
	/**
	 * Pele counts are Double here, while LogQuebraPesoEndosso.qtPele is an Integer, so moving a
	 * count between the two types needs a conversion.
	 */
	private Double 				qtPelesDocumento;
	private Double 				qtPelesCurtume;
	private Double 				vlPesoDocumento;
	private Double 				vlPesoCurtume;
	private Double 				vlDescarnadoAparado;
	private Double 				vlAparasFrigorifico;
	private Double 				vlAparasCurtume;
	private LocalDate			dtAbate;
	private LocalDate			dtChegadaCurtume;
	/**
	 * java.util.Date is mutable and the getters return the stored instance, so changing a returned
	 * Date changes this record as well.
	 */
	private Date				hrAbate;
	private Date				hrChegadaCurtume;
	private Date				hrInicioDescarga;
	private Date				hrFinalDescarga;
	private String 				txObservacao;
	/**
	 * These dm* codes are plain Strings that the setters never check, so any value, null included,
	 * is stored as given.
	 */
	private String 				dmGeraLancamento;
	private String 				dmSituacao;
	private String 				dmSelecionado;
	private String 				dmAtivoInativo;
	/**
	 * Besides pessoa, these are the other Pessoa references. None of them appears in toString or
	 * in equality.
	 */
	private Pessoa				pessoaTransportador;
	private Pessoa				pessoaFuncionario;
	private Double 				qtDistanciaPercorrida;
	private Double 				vlFrete;
	private Double 				vlDesconto;
	private Double 				vlOutros;
	private Double 				vlQuebra;
	/**
	 * Wrapper Doubles can be null, and unboxing a null one into double arithmetic, such as adding
	 * vlFrete to vlOutros, throws a NullPointerException.
	 */
	private Double 				vlTotal;
	private Double 				vlTotalSemIcms;
	private String 				usuarioStamp;
	/**
	 * Audit pair together with usuarioStamp. The bean never fills them itself, so they hold
	 * whatever the caller last set.
	 */
	private Date dataStamp;
	/**
	 * peQuebraPeso, peQuebraPesoAceitavel, qtPelesFluxo and vlPesoFluxo are not printed by
	 * toString, unlike peQuebra.
	 */
	private Double peQuebraPeso;
	private Double peQuebraPesoAceitavel;
	private Double qtPesoMedio;
	private Double vlUnitario;
	private Double vlIcms;
	private Double vlBonificacao;
	private Double peQuebra;
	private Double qtPelesFluxo;
	private Double vlPesoFluxo;
	

	
	public List<LogQuebraPesoEndosso> getLogsQuebrasPesosEndossos() {
		return logsQuebrasPesosEndossos;
	}
	
	/**
	 * Keeps the caller's list instance itself, so later additions to or removals from that list
	 * show up through the getter, and a null argument is stored as null.
	 */
	public void setLogsQuebrasPesosEndossos(
			List<LogQuebraPesoEndosso> logsQuebrasPesosEndossos) {
		this.logsQuebrasPesosEndossos = logsQuebrasPesosEndossos;
	}
	
	public QuebraPeso getQuebraPeso() {
		return quebraPeso;
	}
	
	public void setQuebraPeso(QuebraPeso quebraPeso) {
		this.quebraPeso = quebraPeso;
	}
	
	public LocalDate getDtAlteracao() {
		return dtAlteracao;
	}
	
	public void setDtAlteracao(LocalDate dtAlteracao) {
		this.dtAlteracao = dtAlteracao;
	}
	
	public Integer getIdLogQuebraPeso() {
		return idLogQuebraPeso;
	}
	
	public void setIdLogQuebraPeso(Integer idLogQuebraPeso) {
		this.idLogQuebraPeso = idLogQuebraPeso;
	}
	
	public UsuarioAntara getUsuarioAntara() {
		return usuarioAntara;
	}
	
	public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
		this.usuarioAntara = usuarioAntara;
	}
	

	public Date getDataStamp() {
		return dataStamp;
	}
	
	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}
	
	public String getDmAtivoInativo() {
		return dmAtivoInativo;
	}
	
	public void setDmAtivoInativo(String dmAtivoInativo) {
		this.dmAtivoInativo = dmAtivoInativo;
	}
	
	public String getDmGeraLancamento() {
		return dmGeraLancamento;
	}
	
	public void setDmGeraLancamento(String dmGeraLancamento) {
		this.dmGeraLancamento = dmGeraLancamento;
	}
	
	public String getDmSelecionado() {
		return dmSelecionado;
	}
	
	public void setDmSelecionado(String dmSelecionado) {
		this.dmSelecionado = dmSelecionado;
	}
	
	public String getDmSituacao() {
		return dmSituacao;
	}
	
	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}
	
	public LocalDate getDtAbate() {
		return dtAbate;
	}
	
	public void setDtAbate(LocalDate dtAbate) {
		this.dtAbate = dtAbate;
	}
	
	public LocalDate getDtChegadaCurtume() {
		return dtChegadaCurtume;
	}
	
	public void setDtChegadaCurtume(LocalDate dtChegadaCurtume) {
		this.dtChegadaCurtume = dtChegadaCurtume;
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}
	
	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}
	
	public Date getHrAbate() {
		return hrAbate;
	}
	
	public void setHrAbate(Date hrAbate) {
		this.hrAbate = hrAbate;
	}
	
	public Date getHrChegadaCurtume() {
		return hrChegadaCurtume;
	}
	
	public void setHrChegadaCurtume(Date hrChegadaCurtume) {
		this.hrChegadaCurtume = hrChegadaCurtume;
	}
	
	public Date getHrFinalDescarga() {
		return hrFinalDescarga;
	}
	
	public void setHrFinalDescarga(Date hrFinalDescarga) {
		this.hrFinalDescarga = hrFinalDescarga;
	}
	
	public Date getHrInicioDescarga() {
		return hrInicioDescarga;
	}
	
	public void setHrInicioDescarga(Date hrInicioDescarga) {
		this.hrInicioDescarga = hrInicioDescarga;
	}
	
	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}
	
	public void setLoteExpediente(LoteExpediente loteExpediente) {
		this.loteExpediente = loteExpediente;
	}
	
	public String getNrDocumento() {
		return nrDocumento;
	}
	
	public void setNrDocumento(String nrDocumento) {
		this.nrDocumento = nrDocumento;
	}
	
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}
	
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}
	
	public Double getPeQuebra() {
		return peQuebra;
	}
	
	public void setPeQuebra(Double peQuebra) {
		this.peQuebra = peQuebra;
	}
	
	public Double getPeQuebraPeso() {
		return peQuebraPeso;
	}
	
	public void setPeQuebraPeso(Double peQuebraPeso) {
		this.peQuebraPeso = peQuebraPeso;
	}
	
	public Double getPeQuebraPesoAceitavel() {
		return peQuebraPesoAceitavel;
	}
	
	public void setPeQuebraPesoAceitavel(Double peQuebraPesoAceitavel) {
		this.peQuebraPesoAceitavel = peQuebraPesoAceitavel;
	}
	
	public Pessoa getPessoa() {
		return pessoa;
	}
	
	public void setPessoa(Pessoa pessoa) {
		this.pessoa = pessoa;
	}
	
	public Pessoa getPessoaFuncionario() {
		return pessoaFuncionario;
	}
	
	public void setPessoaFuncionario(Pessoa pessoaFuncionario) {
		this.pessoaFuncionario = pessoaFuncionario;
	}
	
	public Pessoa getPessoaTransportador() {
		return pessoaTransportador;
	}
	
	public void setPessoaTransportador(Pessoa pessoaTransportador) {
		this.pessoaTransportador = pessoaTransportador;
	}
	
	public Double getQtDistanciaPercorrida() {
		return qtDistanciaPercorrida;
	}
	
	public void setQtDistanciaPercorrida(Double qtDistanciaPercorrida) {
		this.qtDistanciaPercorrida = qtDistanciaPercorrida;
	}
	
	public Double getQtPelesCurtume() {
		return qtPelesCurtume;
	}
	
	public void setQtPelesCurtume(Double qtPelesCurtume) {
		this.qtPelesCurtume = qtPelesCurtume;
	}
	
	public Double getQtPelesDocumento() {
		return qtPelesDocumento;
	}
	
	public void setQtPelesDocumento(Double qtPelesDocumento) {
		this.qtPelesDocumento = qtPelesDocumento;
	}
	
	public Double getQtPesoMedio() {
		return qtPesoMedio;
	}
	
	public void setQtPesoMedio(Double qtPesoMedio) {
		this.qtPesoMedio = qtPesoMedio;
	}
	
	public String getTxObservacao() {
		return txObservacao;
	}
	
	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	
	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}
	
	public Double getVlAparasCurtume() {
		return vlAparasCurtume;
	}
	
	public void setVlAparasCurtume(Double vlAparasCurtume) {
		this.vlAparasCurtume = vlAparasCurtume;
	}
	
	public Double getVlAparasFrigorifico() {
		return vlAparasFrigorifico;
	}
	
	public void setVlAparasFrigorifico(Double vlAparasFrigorifico) {
		this.vlAparasFrigorifico = vlAparasFrigorifico;
	}
	
	public Double getVlBonificacao() {
		return vlBonificacao;
	}
	
	public void setVlBonificacao(Double vlBonificacao) {
		this.vlBonificacao = vlBonificacao;
	}
	
	public Double getVlDescarnadoAparado() {
		return vlDescarnadoAparado;
	}
	
	public void setVlDescarnadoAparado(Double vlDescarnadoAparado) {
		this.vlDescarnadoAparado = vlDescarnadoAparado;
	}
	
	public Double getVlDesconto() {
		return vlDesconto;
	}
	
	public void setVlDesconto(Double vlDesconto) {
		this.vlDesconto = vlDesconto;
	}
	
	public Double getVlFrete() {
		return vlFrete;
	}
	
	public void setVlFrete(Double vlFrete) {
		this.vlFrete = vlFrete;
	}
	
	public Double getVlIcms() {
		return vlIcms;
	}
	
	public void setVlIcms(Double vlIcms) {
		this.vlIcms = vlIcms;
	}
	
	public Double getVlOutros() {
		return vlOutros;
	}
	
	public void setVlOutros(Double vlOutros) {
		this.vlOutros = vlOutros;
	}
	
	public Double getVlPesoCurtume() {
		return vlPesoCurtume;
	}
	
	public void setVlPesoCurtume(Double vlPesoCurtume) {
		this.vlPesoCurtume = vlPesoCurtume;
	}
	
	public Double getVlPesoDocumento() {
		return vlPesoDocumento;
	}
	
	public void setVlPesoDocumento(Double vlPesoDocumento) {
		this.vlPesoDocumento = vlPesoDocumento;
	}
	
	public Double getVlQuebra() {
		return vlQuebra;
	}
	
	public void setVlQuebra(Double vlQuebra) {
		this.vlQuebra = vlQuebra;
	}
	
	public Double getVlTotal() {
		return vlTotal;
	}
	
	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}
	

	public Double getVlTotalSemIcms() {
		return vlTotalSemIcms;
	}

	public void setVlTotalSemIcms(Double vlTotalSemIcms) {
		this.vlTotalSemIcms = vlTotalSemIcms;
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}
	
	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}
	
	public Double getQtPelesFluxo() {
		return qtPelesFluxo;
	}
	
	public void setQtPelesFluxo(Double qtPelesFluxo) {
		this.qtPelesFluxo = qtPelesFluxo;
	}
	
	public Double getVlPesoFluxo() {
		return vlPesoFluxo;
	}
	
	public void setVlPesoFluxo(Double vlPesoFluxo) {
		this.vlPesoFluxo = vlPesoFluxo;
	}
	


	
	/**
	 * The result is computed only from the class name and the id, so no setter other than
	 * setIdLogQuebraPeso changes it. Changing the id while the object sits in a HashSet or is a
	 * HashMap key leaves it filed under the old hash, where lookups no longer find it.
	 */
	public int hashCode(){
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idLogQuebraPeso);
	}	
	
	/**
	 * Two distinct instances are equal only when both ids are non-null and equal. For example, ids
	 * 7 and 7 give true, and ids 7 and 8 give false. Two unsaved objects with null ids are unequal
	 * even if every other field matches, so a set keeps both of them.
	 */
	public boolean equals(Object o){
		if( this == o )
			return true;
		// Checked before the cast so that a null argument returns false rather than throwing.
		if(o==null)
			return false;
		if( !(o instanceof LogQuebraPeso))
			return false;
		
		LogQuebraPeso castedObj = (LogQuebraPeso)o;
		if(this.idLogQuebraPeso!=null && castedObj.idLogQuebraPeso!=null){
			return this.idLogQuebraPeso.equals(castedObj.getIdLogQuebraPeso());
		}
		// Reached when either id is null, which makes an object without an id different from every
		// other instance.
		return false;
	}
	
	
	/**
	 * Builds a one-line text in a fixed field order. It leaves out quebraPeso, the child list,
	 * empresa, the Pessoa fields, loteExpediente, ordemProducao, dmSelecionado and the fields
	 * noted above. Because the child's toString also skips its parent, printing one side never
	 * walks into the other.
	 */
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("[LogQuebraPeso:");
		buffer.append(" idLogQuebraPeso:");
		buffer.append(this.idLogQuebraPeso);
		buffer.append(" usuarioAntara:");
		// Uses UsuarioAntara's own toString for this part. Any null field prints as the text null,
		// because StringBuffer.append writes that for a null reference.
		buffer.append(this.usuarioAntara);
		buffer.append(" dataAlteracao:");
		buffer.append(this.dtAlteracao);
		buffer.append(" nrDocumento: ");
		buffer.append(this.getNrDocumento());
		buffer.append(" qtPelesDocumento: ");
		buffer.append(this.getQtPelesDocumento());
		buffer.append(" qtPelesCurtume: ");
		buffer.append(this.getQtPelesCurtume());
		buffer.append(" vlPesoDocumento: ");
		buffer.append(this.getVlPesoDocumento());
		buffer.append(" vlPesoCurtume: ");
		buffer.append(this.getVlPesoCurtume());
		buffer.append(" vlDescarnadoAparado: ");
		buffer.append(this.getVlDescarnadoAparado());
		buffer.append(" vlAparasFrigorifico: ");
		buffer.append(this.getVlAparasFrigorifico());
		buffer.append(" vlAparasCurtume: ");
		buffer.append(this.getVlAparasCurtume());
		buffer.append(" dtAbate: ");
		buffer.append(this.getDtAbate());
		buffer.append(" dtChegadaCurtume: ");
		buffer.append(this.getDtChegadaCurtume());
		buffer.append(" hrAbate: ");
		buffer.append(this.getHrAbate());
		buffer.append(" hrChegadaCurtume: ");
		buffer.append(this.getHrChegadaCurtume());
		buffer.append(" hrInicioDescarga: ");
		buffer.append(this.getHrInicioDescarga());
		buffer.append(" hrFinalDescarga: ");
		buffer.append(this.getHrFinalDescarga());
		buffer.append(" qtDistanciaPercorrida: ");
		buffer.append(this.getQtDistanciaPercorrida());
		buffer.append(" dmGeraLancamento: ");
		buffer.append(this.getDmGeraLancamento());
		buffer.append(" dmSituacao: ");
		buffer.append(this.getDmSituacao());
		buffer.append(" dmAtivoInativo: ");
		buffer.append(this.getDmAtivoInativo());
		buffer.append(" vlDesconto: ");
		buffer.append(this.getVlDesconto());
		buffer.append(" vlFrete: ");
		buffer.append(this.getVlFrete());
		buffer.append(" vlOutros: ");
		buffer.append(this.getVlOutros());
		buffer.append(" vlQuebra: ");
		buffer.append(this.getVlQuebra());
		buffer.append(" vlTotal: ");
		buffer.append(this.getVlTotal());
		buffer.append(" vlTotalSemIcms: ");
		buffer.append(this.getVlTotalSemIcms());
		buffer.append(" txObservacao: ");
		buffer.append(this.getTxObservacao());
		buffer.append(" qtPesoMedio: ");
		buffer.append(this.getQtPesoMedio());
		buffer.append(" vlUnitario: ");
		buffer.append(this.getVlUnitario());
		buffer.append(" vlIcms: ");
		buffer.append(this.getVlIcms());
		buffer.append(" vlBonificacao: ");
		buffer.append(this.getVlBonificacao());
		buffer.append(" peQuebra: ");
		buffer.append(this.getPeQuebra());
		buffer.append(" usuarioStamp: ");
		buffer.append(this.getUsuarioStamp());
		buffer.append(" dataStamp: ");
		buffer.append(this.getDataStamp());
		buffer.append("]");
		return buffer.toString();
	}


	
}
