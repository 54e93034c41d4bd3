/*
 * Holds one grouping of stock volumes: the target volume, company, stock operation and location,
 * the grouped items and the stock movements the grouping produced. Most setters fire a property
 * change through the shared changeSupport, so bound listeners (for example a UI) see each
 * assignment. The derived queries all start from movimentosEstoquesGerados: getMovimentosEstoques
 * unwraps them, getBatchesOrigem and getBatchesDestino split them by dmMovimento "S" or "E", and
 * getMaiorDtMovimento picks the latest date. loadVolumeDTO reads the volume field, so setVolume
 * must come first. Equality and hashing depend only on idAgrupadorVolume.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.OrigemAgrupadorVolume;
import com.belrifen.antara.enums.TratamentoObservacoesVolumes;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MetodoAgrupamentoEmbalagem;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

public class AgrupadorVolume implements Serializable {

	// PropertiesChangeLister code started
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(propertyName, l);
	}
	
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(propertyName, l);
	}
	// PropertiesChangeLister code ended

	private Long idAgrupadorVolume;

	public Long getIdAgrupadorVolume() {
		return idAgrupadorVolume;
	}

	public void setIdAgrupadorVolume(Long idAgrupadorVolume) {
		Object oldValue = this.idAgrupadorVolume;
		this.idAgrupadorVolume = idAgrupadorVolume;
		// PropertyChangeSupport skips the event when old and new values are equal and non-null, so
		// re-setting the same id notifies no one.
		changeSupport.firePropertyChange("idAgrupadorVolume",oldValue, idAgrupadorVolume);
	}

	private VolumeDTO volumeDTO;

	public VolumeDTO getVolumeDTO() {
		return volumeDTO;
	}

	public void setVolumeDTO(VolumeDTO volumeDTO) {
		Object oldValue = this.volumeDTO;
		this.volumeDTO = volumeDTO;
		changeSupport.firePropertyChange("volumeDTO",oldValue, volumeDTO);
	}

	private Volume volume;

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		Object oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume",oldValue, volume);
	}

	private Empresa empresa;

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa",oldValue, empresa);
	}

	private OperacaoEstoque operacaoEstoque;

	public OperacaoEstoque getOperacaoEstoque() {
		return operacaoEstoque;
	}

	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		Object oldValue = this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
		changeSupport.firePropertyChange("operacaoEstoque",oldValue, operacaoEstoque);
	}

	private LocalizacaoEstoque localizacaoEstoque;

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		Object oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque",oldValue, localizacaoEstoque);
	}

	/**
	 * Starts null and stays null until setItens or addItem runs; getObservacoesVolumesOrigem
	 * iterates it directly, so it must be set before that call.
	 */
	private List<AgrupadorVolumeItem> itens;

	public List<AgrupadorVolumeItem> getItens() {
		return itens;
	}

	private String usuarioStamp;

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	private Date dataStamp;

	public Date getDataStamp() {
		return dataStamp;
	}

	private NormalCancelado dmSituacao;

	public NormalCancelado getDmSituacao() {
		return dmSituacao;
	}

	private LocalDate dtAgrupamento;

	public LocalDate getDtAgrupamento() {
		return dtAgrupamento;
	}

	public void setDtAgrupamento(LocalDate dtAgrupamento) {
		Object oldValue = this.dtAgrupamento;
		this.dtAgrupamento = dtAgrupamento;
		changeSupport.firePropertyChange("dtAgrupamento",oldValue, dtAgrupamento);
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",oldValue, usuarioStamp);
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp",oldValue, dataStamp);
	}

	public void setDmSituacao(NormalCancelado dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao",oldValue, dmSituacao);
	}

	public void setItens(List<AgrupadorVolumeItem> itens) {
		Object oldValue = this.itens;
		this.itens = itens;
		changeSupport.firePropertyChange("itens",oldValue, itens);
	}

	/**
	 * Creates the list on first use through setItens, which fires an "itens" event with old value
	 * null; later adds change the list in place and fire nothing.
	 */
	public void addItem(AgrupadorVolumeItem item) {

		if (this.getItens() == null) {
			this.setItens(new ArrayList<AgrupadorVolumeItem>());
		}

		this.getItens().add(item);

	}

	/**
	 * Source list for getMovimentosEstoques, the batch queries, getMaiorDtMovimento and
	 * getMovimentosEstoquesVolumesBatchesGerados; stays null until set or first added to.
	 */
	private List<MovimentoEstoqueAgrupadorVolume> movimentosEstoquesGerados;

	public List<MovimentoEstoqueAgrupadorVolume> getMovimentosEstoquesGerados() {
		return movimentosEstoquesGerados;
	}

	public void setMovimentosEstoquesGerados(List<MovimentoEstoqueAgrupadorVolume> movimentosEstoquesGerados) {
		Object oldValue = this.movimentosEstoquesGerados;
		this.movimentosEstoquesGerados = movimentosEstoquesGerados;
		changeSupport.firePropertyChange("movimentosEstoquesGerados",oldValue, movimentosEstoquesGerados);
	}

	/**
	 * Same lazy creation as addItem: only the first call fires "movimentosEstoquesGerados",
	 * because later calls mutate the existing list.
	 */
	public void addMovimentoEstoqueGerado(MovimentoEstoqueAgrupadorVolume movimento) {

		if (this.getMovimentosEstoquesGerados() == null) {
			this.setMovimentosEstoquesGerados(new ArrayList<MovimentoEstoqueAgrupadorVolume>());
		}

		this.getMovimentosEstoquesGerados().add(movimento);

	}

	private List<VolumeAgrupadoBatchGeradoDTO> volumesRelacionados;

	public List<VolumeAgrupadoBatchGeradoDTO> getVolumesRelacionados() {
		return volumesRelacionados;
	}

	public void setVolumesRelacionados(List<VolumeAgrupadoBatchGeradoDTO> volumesRelacionados) {
		Object oldValue = this.volumesRelacionados;
		this.volumesRelacionados = volumesRelacionados;
		changeSupport.firePropertyChange("volumesRelacionados",oldValue, volumesRelacionados);
		
	}

	private List<PedidoVolume> pedidosVolumesAtuais;

	public List<PedidoVolume> getPedidosVolumesAtuais() {
		return pedidosVolumesAtuais;
	}

	public void setPedidosVolumesAtuais(List<PedidoVolume> pedidosVolumesAtuais) {
		Object oldValue = this.pedidosVolumesAtuais;
		this.pedidosVolumesAtuais = pedidosVolumesAtuais;
		changeSupport.firePropertyChange("pedidosVolumesAtuais",oldValue, pedidosVolumesAtuais);
	}

	private List<PedidoVolume> pedidosVolumesNovos;

	public List<PedidoVolume> getPedidosVolumesNovos() {
		return pedidosVolumesNovos;
	}

	public void setPedidosVolumesNovos(List<PedidoVolume> pedidosVolumesNovos) {
		Object oldValue = this.pedidosVolumesNovos;
		this.pedidosVolumesNovos = pedidosVolumesNovos;
		changeSupport.firePropertyChange("pedidosVolumesNovos",oldValue, pedidosVolumesNovos);
	}

	private OrigemAgrupadorVolume origemAgrupadorVolume;

	public OrigemAgrupadorVolume getOrigemAgrupadorVolume() {
		return origemAgrupadorVolume;
	}

	public void setOrigemAgrupadorVolume(OrigemAgrupadorVolume origemAgrupadorVolume) {
		Object oldValue = this.origemAgrupadorVolume;
		this.origemAgrupadorVolume = origemAgrupadorVolume;
		changeSupport.firePropertyChange("origemAgrupadorVolume",oldValue, origemAgrupadorVolume);
	}

	private TratamentoObservacoesVolumes dmTratamentoObservacoes;

	public TratamentoObservacoesVolumes getDmTratamentoObservacoes() {
		return dmTratamentoObservacoes;
	}

	/**
	 * Unlike most setters in this class, assigns without firing a property change, so listeners
	 * registered for this property get no event.
	 */
	public void setDmTratamentoObservacoes(TratamentoObservacoesVolumes dmTratamentoObservacoes) {
		this.dmTratamentoObservacoes = dmTratamentoObservacoes;
	}

	/**
	 * Transient, so it is not written when the bean is serialized and reads back as null after
	 * deserialization.
	 */
	private transient List<MovimentoLoteCusto> movimentosCustoGerados;

	public List<MovimentoLoteCusto> getMovimentosCustoGerados() {
		return movimentosCustoGerados;
	}

	public void setMovimentosCustoGerados(List<MovimentoLoteCusto> movimentosCustoGerados) {
		this.movimentosCustoGerados = movimentosCustoGerados;
	}

	/**
	 * Identity rests on the database id: an instance equals itself, and two distinct instances are
	 * equal only when both ids are non-null and equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof AgrupadorVolume))
			return false;
		AgrupadorVolume castedObj = (AgrupadorVolume) o;
		// Two unsaved instances (null ids) are never equal, even with identical fields, so both
		// can sit in the same HashSet.
		if (this.getIdAgrupadorVolume() == null || castedObj.getIdAgrupadorVolume() == null)
			return false;
		return this.getIdAgrupadorVolume().equals(castedObj.getIdAgrupadorVolume());
	}

	@Override
	public int hashCode() {
		// Mixes class name and id, so instances with equal ids hash alike, matching equals;
		// unsaved instances all share the hash for a null id.
		return BeanUtils.calculateHashcode(this.getClass().getName(), getIdAgrupadorVolume());
	}

	@Override
	public String toString() {
		// Prints only the id, stamps, situation and grouping date; the items, movements and
		// related entities are left out.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[AgrupadorVolume: ");
	
		buffer.append("idAgrupadorVolume: ");
		buffer.append(idAgrupadorVolume);
	
		buffer.append("usuarioStamp: ");
		buffer.append(usuarioStamp);
	
		buffer.append("dataStamp: ");
		buffer.append(dataStamp);
	
		buffer.append("dmSituacao: ");
		buffer.append(dmSituacao);
	
		buffer.append("dtAgrupamento: ");
		buffer.append(dtAgrupamento);
	
		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * Replaces volumeDTO with a new object carrying year, number, packaging, prefix and numbering
	 * line copied from volume; volume must be non-null. The field is assigned directly, so no
	 * "volumeDTO" event fires.
	 */
	public void loadVolumeDTO() {

		volumeDTO=new VolumeDTO();
		
		volumeDTO.setNrAno(volume.getNrAno());
		volumeDTO.setNrVolume(volume.getNrVolume());
		volumeDTO.setEmbalagem(volume.getEmbalagem());
		volumeDTO.setCdPrefixo(volume.getCdPrefixo());
		volumeDTO.setLinhaNumeracaoVolume(volume.getLinhaNumeracaoVolume());
		
	}
	
	/**
	 * Keeps only movements that are both normal and entries, in list order, and returns an empty
	 * list when none match. It loops over movimentosEstoquesGerados directly, so that list must be
	 * non-null, unlike getMovimentosEstoques, which tolerates null.
	 */
	public List<MovimentoEstoque> getMovimentosEstoquesVolumesBatchesGerados() {
		
		final List<MovimentoEstoque> list=new ArrayList<MovimentoEstoque>();
		
		for (MovimentoEstoqueAgrupadorVolume movimentoEstoqueAgrupadorVolume : this.getMovimentosEstoquesGerados()) {
			
			final MovimentoEstoque movimentoEstoque = movimentoEstoqueAgrupadorVolume.getMovimentoEstoque();
			
			// Example: an entry that has been cancelled, or a normal exit, is left out; only
			// normal entries pass.
			if (movimentoEstoque.isNormal() && movimentoEstoque.isEntrada())
				list.add(movimentoEstoque);
			
		}
		
		return list;
		
	}
	
	/**
	 * Returns null, not an empty list, when there are no generated movements; otherwise a new list
	 * of the wrapped movements in the same order, built afresh on each call.
	 */
	public List<MovimentoEstoque> getMovimentosEstoques() {
		
		if (CollectionsUtil.isEmpty(this.getMovimentosEstoquesGerados()))
			return null;
		
		final List<MovimentoEstoque> result=new ArrayList<MovimentoEstoque>();
		
		for (MovimentoEstoqueAgrupadorVolume movimento : this.getMovimentosEstoquesGerados()) {
		
			result.add(movimento.getMovimentoEstoque());
			
		}
		
		return result;
		
	}
	
	/**
	 * Collects the distinct batches of the exit movements. Example: exits on batches A, A and B
	 * give the set {A, B}, since duplicates collapse under VolumeBatch equality. Every batch is
	 * cast to VolumeBatch, so another batch type throws ClassCastException.
	 */
	public Set<VolumeBatch> getBatchesOrigem() {
		
		final List<MovimentoEstoque> movimentosEstoques=this.getMovimentosEstoques();
		
		if (CollectionsUtil.isEmpty(movimentosEstoques))
			return Collections.emptySet();
		
		@SuppressWarnings("unchecked")
		final List<MovimentoEstoque> movimentosEstoqueSaida = CollectionsUtil.getCollectionFilter(movimentosEstoques)
																.withGet("dmMovimento", "S")
																.getResult();
		
		if (CollectionsUtil.isEmpty(movimentosEstoqueSaida))
			return Collections.emptySet();
		
		final Set<VolumeBatch> volumesBatches=new HashSet<VolumeBatch>();
		
		for (MovimentoEstoque movimentoEstoque : movimentosEstoqueSaida) {
		
			volumesBatches.add((VolumeBatch) movimentoEstoque.getBatch());
			
		}
		
		return volumesBatches;
		
	}
	
	/**
	 * Mirrors getBatchesOrigem but keeps entry movements ("E"), giving the destination batches the
	 * grouping filled.
	 */
	public Set<VolumeBatch> getBatchesDestino() {
		
		final List<MovimentoEstoque> movimentosEstoques=this.getMovimentosEstoques();
		
		if (CollectionsUtil.isEmpty(movimentosEstoques))
			return Collections.emptySet();
		
		@SuppressWarnings("unchecked")
		final List<MovimentoEstoque> movimentosEstoqueEntrada = CollectionsUtil.getCollectionFilter(movimentosEstoques)
																.withGet("dmMovimento", "E")
																.getResult();
		
		if (CollectionsUtil.isEmpty(movimentosEstoqueEntrada))
			return Collections.emptySet();
		
		final Set<VolumeBatch> volumesBatches=new HashSet<VolumeBatch>();
		
		for (MovimentoEstoque movimentoEstoque : movimentosEstoqueEntrada) {
		
			volumesBatches.add((VolumeBatch) movimentoEstoque.getBatch());
			
		}
		
		return volumesBatches;
		
	}
	
	/**
	 * Scans the movements for the latest dtMovimento and returns null when there are none.
	 * Example: days 3, 7 and 5 give day 7. isAfter is strict, so a tie keeps the date already
	 * held, which has the same value.
	 */
	public LocalDate getMaiorDtMovimento() {
	
		LocalDate dtMovimento=null;
		
		// getMovimentosEstoques is called twice here, and each call builds a new list over the
		// same movements.
		if (CollectionsUtil.isNotEmpty(this.getMovimentosEstoques())) {
			
			for (MovimentoEstoque movimentoEstoque : this.getMovimentosEstoques()) {
				
				if (dtMovimento == null || movimentoEstoque.getDtMovimento().isAfter(dtMovimento))
					dtMovimento=movimentoEstoque.getDtMovimento();
				
			}
			
		}
		
		return dtMovimento;
		
	}
	
	/**
	 * Utiliza o campo tx_observação de cada um dos volumes de origem para
	 * compor a observação final dos volumes de batches de destino.
	 * 
	 * Faz um loop de todos os volumes de origem e concatenando cada uma
	 * de suas observações atuais.
	 * 
	 * Avalia que se o texto de obsrvacao já tiver sido concatenado não
	 * concatenar mais, para evitar de que seja repetido inúmeras vezes.
	 */
	public String getObservacoesVolumesOrigem() {
		
		final StringBuilder result=new StringBuilder();
		
		for (AgrupadorVolumeItem item : this.itens) {
			
			final String txObservacao = item.getVolume().getTxObservacao();
			
			if (txObservacao == null)
				continue;
			
			// Ainda não existe este texto de observação
			// na string de concatenação.
			if (result.indexOf(txObservacao) < 0) {
				
				// The separator goes only between entries, so texts A, B and C give "A / B / C";
				// with no observations at all the result is an empty string.
				if (result.length() > 0)
					result.append(" / ");
				
				result.append(txObservacao);
				
			}
			
		}
		
		return result.toString();
		
	}

	private MetodoAgrupamentoEmbalagem metodoAgrupamentoUtilizado;

	public MetodoAgrupamentoEmbalagem getMetodoAgrupamentoUtilizado() {
		return metodoAgrupamentoUtilizado;
	}

	/**
	 * Fires "metodoAgrupamentoUtilizado" like the other bound setters.
	 */
	public void setMetodoAgrupamentoUtilizado(MetodoAgrupamentoEmbalagem metodoAgrupamentoUtilizado) {
		Object oldValue = this.metodoAgrupamentoUtilizado;
		this.metodoAgrupamentoUtilizado = metodoAgrupamentoUtilizado;
		changeSupport.firePropertyChange("metodoAgrupamentoUtilizado",oldValue, metodoAgrupamentoUtilizado);
	}
	
}
