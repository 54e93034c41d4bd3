/*
 * Holds one subproduct record: its principal and managerial quantities, stock operation and
 * location, product characteristics, where it came from (a production order or an expedient lot),
 * its batch, cost summaries keyed by economic index, and volume-generation data. Nearly every
 * setter stores the new value and then notifies listeners through one shared
 * PropertyChangeSupport; setDadosMedicaoBalanca and setVolume do not. Origin-dependent methods
 * check ordemProducao before loteExpediente. Equality and hashing rest only on idSubProduto, so an
 * instance with no id equals only itself.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.DadosMedicaoBalanca;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.custo.domain.ResumoCustoSubProdutoIdx;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.util.TipoOrdemProducaoIntegrationInterface;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/** <!-- SubProduto -->
 * Entidade destinada a trazer as informações referentes aos subprodutos,
 * produtos que são produzidos pelo processo
 */
@SuppressWarnings("PMD.DataflowAnomalyAnalysis")
public class SubProduto implements Serializable, TipoOrdemProducaoIntegrationInterface {
	/**
	 * Identity key for equals and hashCode; it stays null until assigned, and while null the
	 * instance compares unequal to every other object.
	 */
	private Integer idSubProduto;
	private Empresa empresa;
	private Pessoa funcionario;
	private LoteExpediente loteExpediente;
	private OrdemProducao ordemProducao;
	private OperacaoEstoque operacaoEstoque;
	private LocalizacaoEstoque localizacaoEstoque;
	private Maquina maquina;
	private Operacao operacao;
	private Double qtPrincipal;
	private Double qtGerencial;
	private LocalDate dtRegistro;
	private String txObservacao;
	private String usuarioStamp;
	private Date dataStamp;
	private MovimentoEstoque movimentoEstoque;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica tamanho;
	private DetalheCaracteristica espessura;
	private DetalheCaracteristica estadoPele;
	private DetalheCaracteristica classe;
	private DetalheCaracteristica subTipo;
	private Produto produto;
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaGer;
	private Batch batch;
	private OpOperacional opOperacional;
	private Double vlDesvalorizacaoUnitario;
	private Double vlDesvalorizacaoPorcentagem;
	/**
	 * May be null until addResumoCustoSubProdutoIdx creates it on first use;
	 * getResumoCustoSubProdutoIdx and hasCusto both treat null the same as an empty list.
	 */
	private List<ResumoCustoSubProdutoIdx> resumosCustosSubProdutosIdx;
	private LoteSubProduto loteSubProduto;
	private GrupoSubProduto grupoSubProduto;
	private Double peParticipacaoLoteSubProduto;
	private LocalTime hrAbertura;
	private VolumeDTO volumeDTO;
	/**
	 * A three-state flag; geraVolume reads null the same as false, so callers should use
	 * geraVolume rather than unboxing this value themselves.
	 */
	private Boolean deveGerarVolume;
	private Volume volume;
	private DadosMedicaoBalanca dadosMedicaoBalanca;
	/**
	 * One PropertyChangeSupport, with this instance as the event source, is shared by every setter
	 * that fires, so a single registered listener receives changes to all of those properties.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * The listener receives events from every firing setter; changes made through
	 * setDadosMedicaoBalanca, setVolume or addResumoCustoSubProdutoIdx reach it through no event.
	 */
	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}// Fim do metodo addPropertyChangeListener ...
	
	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}// Fim do metodo removePropertyChangeListener ...
	
	/** Construtor padrão */
	public SubProduto() {
		// The constructor starts with an empty VolumeDTO, so getVolumeDTO is non-null until a
		// caller sets null. The event this fires reaches no listener, because none can be
		// registered yet.
		this.setVolumeDTO(new VolumeDTO());
	}

	/** @return the id */
	public Integer getIdSubProduto() {
		return this.idSubProduto;
	}

	/** @param idsubproduto the id to set */
	public void setIdSubProduto(final Integer idsubproduto) {
		// The old value is captured before assignment so the event carries both values.
		// PropertyChangeSupport skips the event when the old and new values are both non-null and
		// equal, so setting the same id twice notifies listeners only once.
		final Integer oldValue = this.idSubProduto;
		this.idSubProduto = idsubproduto;
		changeSupport.firePropertyChange("idSubProduto", oldValue, idsubproduto);
	}

	/**
	 * @return the dadosMedicaoBalanca
	 */
	public DadosMedicaoBalanca getDadosMedicaoBalanca() {
		return this.dadosMedicaoBalanca;
	}

	/**
	 * @param dadosMedicaoBalanca the dadosMedicaoBalanca to set
	 */
	public void setDadosMedicaoBalanca(final DadosMedicaoBalanca dadosMedicaoBalanca) {
		// Unlike most setters here, this one fires no property change, so listeners never learn
		// that the scale measurement data was replaced.
		this.dadosMedicaoBalanca = dadosMedicaoBalanca;
	}

	/** @return the empresa */
	public Empresa getEmpresa() {
		return this.empresa;
	}

	/** @param empresaaberturaop the empresa to set */
	public void setEmpresa(final Empresa empresaaberturaop) {
		final Empresa oldValue = this.empresa;
		this.empresa = empresaaberturaop;
		changeSupport.firePropertyChange("empresa", oldValue, empresaaberturaop);
	}

	/** @return the funcionario */
	public Pessoa getFuncionario() {
		return this.funcionario;
	}

	/** @param funcionarioaberturaop the funcionario to set */
	public void setFuncionario(final Pessoa funcionarioaberturaop){
		final Pessoa oldValue = this.funcionario;
		this.funcionario = funcionarioaberturaop;
		changeSupport.firePropertyChange("funcionario", oldValue, funcionarioaberturaop);
	}
	
	public LoteExpediente getLoteExpediente() {
        return this.loteExpediente;
    }
    
    public void setLoteExpediente(final LoteExpediente loteExpediente) {
        final LoteExpediente oldValue = this.loteExpediente;
        this.loteExpediente = loteExpediente;
        changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
    }

	/** @return the ordemProducao */
	public OrdemProducao getOrdemProducao() {
		return this.ordemProducao;
	}

	/** @param ordemproducaoaberturaop the ordemProducao to set */
	public void setOrdemProducao(final OrdemProducao ordemproducaoaberturaop) {
		final OrdemProducao oldValue = this.ordemProducao;
		this.ordemProducao = ordemproducaoaberturaop;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemproducaoaberturaop);
	}

	/** @return the operacaoEstoque */
	public OperacaoEstoque getOperacaoEstoque() {
		return this.operacaoEstoque;
	}

	/** @param operacaoestoque the operacaoEstoque to set */
	public void setOperacaoEstoque(final OperacaoEstoque operacaoestoque) {
		final OperacaoEstoque oldValue = this.operacaoEstoque;
		this.operacaoEstoque = operacaoestoque;
		changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoestoque);
	}

	/** @return the localizacaoEstoque */
	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return this.localizacaoEstoque;
	}

    /** @param localizacaoestoque the localizacaoEstoque to set */
    public void setLocalizacaoEstoque(final LocalizacaoEstoque localizacaoestoque){
    	final LocalizacaoEstoque oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoestoque;
        changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoestoque);
    }

	/** @return the maquina */
	public Maquina getMaquina() {
		return this.maquina;
	}

	/** @param maquinaaberturaop the maquina to set */
	public void setMaquina(final Maquina maquinaaberturaop) {
		final Maquina oldValue = this.maquina;
		this.maquina = maquinaaberturaop;
		changeSupport.firePropertyChange("maquina", oldValue, maquinaaberturaop);
	}

	/** @return the operacao */
	public Operacao getOperacao() {
		return this.operacao;
	}

	/** @param operacaoaberturaop the operacao to set */
	public void setOperacao(final Operacao operacaoaberturaop) {
		final Operacao oldValue = this.operacao;
		this.operacao = operacaoaberturaop;
		changeSupport.firePropertyChange("operacao", oldValue, operacaoaberturaop);
	}

	/** @return the qtPrincipal */
	public Double getQtPrincipal() {
		return this.qtPrincipal;
	}


	/** @param qtprincipalsubproduto the qtPrincipal to set */

	public void setQtPrincipal(final Double qtprincipalsubproduto) {
		final Double oldValue = this.qtPrincipal;
		this.qtPrincipal = qtprincipalsubproduto;
		changeSupport.firePropertyChange("qtPrincipal", oldValue, qtprincipalsubproduto);
	}

	/** @return the qtGerencial */
	public Double getQtGerencial() {
		return this.qtGerencial;
	}

	/** @param qtgerencialsubproduto the qtGerencial to set */
	public void setQtGerencial(final Double qtgerencialsubproduto) {
		final Double oldValue = this.qtGerencial;
		this.qtGerencial = qtgerencialsubproduto;
		changeSupport.firePropertyChange("qtGerencial", oldValue, qtgerencialsubproduto);
	}

	/** @return the dtRegistro */
	public LocalDate getDtRegistro() {
		return this.dtRegistro;
	}

	/** @param dtregistrosubproduto the dtRegistro to set */
	public void setDtRegistro(final LocalDate dtregistrosubproduto) {
		final LocalDate oldValue = this.dtRegistro;
		this.dtRegistro = dtregistrosubproduto;
		changeSupport.firePropertyChange("dtRegistro", oldValue, dtregistrosubproduto);
	}

	/** @return the txObservacao */
	public String getTxObservacao() {
		return this.txObservacao;
	}

	/** @param txobservacaosubproduto the txObservacao to set */
	public void setTxObservacao(final String txobservacaosubproduto) {
		final String oldValue = this.txObservacao;
		this.txObservacao = txobservacaosubproduto;
		changeSupport.firePropertyChange("txObservacao", oldValue, txobservacaosubproduto);
	}

	/** @return the dataStamp */
	public Date getDataStamp() {
		return this.dataStamp;
	}

	/** @param datastamp the dataStamp to set */
    public void setDataStamp(final Date datastamp) {
    	final Date oldValue = this.dataStamp;
    	this.dataStamp = datastamp;
    	changeSupport.firePropertyChange("dataStamp", oldValue, datastamp);
	}

	/** @return the usuarioStamp */
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	/** @param usuariostamp the usuarioStamp to set */
	public void setUsuarioStamp(final String usuariostamp) {
		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuariostamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuariostamp);
	}

	/** Obtem hashcode da entidade
	 * @return hashcode */
	@Override
	public int hashCode() {
        // The hash depends only on the class name and idSubProduto. Every instance whose id is
        // still null passes the same inputs, and a saved instance's hash changes if its id is
        // reassigned while it sits in a hash-based collection.
        return BeanUtils.calculateHashcode(getClass().getName(), this.idSubProduto);
	}

	/** Compara com outro objeto
	 * @param obj objeto a ser comparado
	 * @return boolean se são expressamente iguais */
	@Override
	public boolean equals(final Object obj) {
		// Same reference is always equal, including for two instances that both lack an id.
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// The instanceof test also accepts subclasses of SubProduto, so the comparison rests on
		// the id alone.
		if (!(obj instanceof SubProduto)) {
			return false;
		}

		final SubProduto castedObj = (SubProduto) obj;
		
		// Both ids must be non-null to compare. For example, two new objects with null ids return
		// false even when every other field matches, so each unsaved instance stays distinct in a
		// Set.
		if (this.idSubProduto != null && castedObj.getIdSubProduto() != null) {
			return this.idSubProduto.equals(castedObj.getIdSubProduto());
		}
		return false;
	}

	/** Retorna a representação string da instancia
	 * @return representação string da instancia */
	@Override
	public String toString() {
		// Only the id, quantities, registration date, note and stamp fields are printed. Related
		// entities are left out, so printing never walks into them.
		final StringBuffer buffer = new StringBuffer();
		buffer.append("[SubProduto:");
		buffer.append(" idSubProduto:");
		buffer.append(this.idSubProduto);
		buffer.append(" qtPrincipal: ");
		buffer.append(this.qtPrincipal);
		buffer.append(" qtGerencial: ");
		buffer.append(this.qtGerencial);
		buffer.append(" dtRegistro: ");
		buffer.append(this.dtRegistro);
		buffer.append(" txObservacao: ");
		buffer.append(this.txObservacao);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/** @return the artigo */
	public DetalheCaracteristica getArtigo() {
		return this.artigo;
	}

    /** @param artigo the artigo to set */
    public void setArtigo(final DetalheCaracteristica artigo) {
    	 final DetalheCaracteristica oldValue = this.artigo;
    	 this.artigo = artigo;
    	 changeSupport.firePropertyChange("artigo", oldValue, artigo);
    }

	/** @return the classe */
	public DetalheCaracteristica getClasse() {
		return this.classe;
	}

	/** @param classe the classe to set */
	public void setClasse(final DetalheCaracteristica classe) {
		 final DetalheCaracteristica oldValue = this.classe;
		 this.classe = classe;
		 changeSupport.firePropertyChange("classe", oldValue, classe);
	}

	/** @return the espessura */
	public DetalheCaracteristica getEspessura() {
		return this.espessura;
	}

	/** @param espessura the espessura to set */

	public void setEspessura(final DetalheCaracteristica espessura) {
		 final DetalheCaracteristica oldValue = this.espessura;
		 this.espessura = espessura;
		 changeSupport.firePropertyChange("espessura", oldValue, espessura);
	}

	/** @return estadoPele */
	public DetalheCaracteristica getEstadoPele() {
		return this.estadoPele;
	}

	/** @param estadopele estadoPele to set */
	public void setEstadoPele(final DetalheCaracteristica estadopele) {

		 final DetalheCaracteristica oldValue = this.estadoPele;
		 this.estadoPele = estadopele;
		 changeSupport.firePropertyChange("estadoPele", oldValue, estadopele);
	}

	/** @return the subTipo */
	public DetalheCaracteristica getSubTipo() {
		return this.subTipo;
	}

	/** @param subtipo subTipo to set  */
	public void setSubTipo(final DetalheCaracteristica subtipo) {
		 final DetalheCaracteristica oldValue = this.subTipo;
		 this.subTipo = subtipo;
		 changeSupport.firePropertyChange("subTipo", oldValue, subtipo);
	}

	/** @return the tamanho */
	public DetalheCaracteristica getTamanho() {
		return this.tamanho;
	}

	/**  @param tamanho tamanho to set */
	public void setTamanho(final DetalheCaracteristica tamanho) {
		 final DetalheCaracteristica oldValue = this.tamanho;
		 this.tamanho = tamanho;
		 changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
	}

	/** @return the unidadeMedida */
	public UnidadeMedida getUnidadeMedida() {
		return this.unidadeMedida;
	}

	/** @param unidademedida unidadeMedida to set */
	public void setUnidadeMedida(final UnidadeMedida unidademedida) {
		 final UnidadeMedida oldValue = this.unidadeMedida;
		 this.unidadeMedida = unidademedida;
		 changeSupport.firePropertyChange("unidadeMedida", oldValue, unidademedida);
	}

	/** @return the unidadeMedidaGer */
	public UnidadeMedida getUnidadeMedidaGer() {
		return this.unidadeMedidaGer;
	}

	/** @param unidademedidager the unidadeMedidaGer to set  */
	public void setUnidadeMedidaGer(final UnidadeMedida unidademedidager) {
		 final UnidadeMedida oldValue = this.unidadeMedidaGer;
		 this.unidadeMedidaGer = unidademedidager;
		 changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidademedidager);
	}

	/** @return the produto */
	public Produto getProduto() {
		return this.produto;
	}

	/** @param produto the produto to set */
	public void setProduto(final Produto produto) {
		 final Produto oldValue = this.produto;
		 this.produto = produto;
		 changeSupport.firePropertyChange("produto", oldValue, produto);
	}
	
	/** @param movimentoEstoque the movimentoEstoque to set */
	public void setMovimentoEstoque(final MovimentoEstoque movimentoEstoque) {
		// The old value is held as Object only to pass it to the event. The assign-then-fire order
		// matches the other setters.
		final Object oldValue = this.movimentoEstoque;
		this.movimentoEstoque = movimentoEstoque;
		changeSupport.firePropertyChange("movimentoEstoque", oldValue, movimentoEstoque);
	}

	/** @return the movimentoEstoque */
	public MovimentoEstoque getMovimentoEstoque() {
		return this.movimentoEstoque;
	}

	public void setBatch(final Batch batch) {
		final Object oldValue = this.batch;
		this.batch = batch;
		changeSupport.firePropertyChange("batch", oldValue, batch);
	}

	public Batch getBatch() {
		return this.batch;
	}

	/**
	 * @return the opOperacional
	 */
	public OpOperacional getOpOperacional() {
		return this.opOperacional;
	}

	/**
	 * @param opOperacional the opOperacional to set
	 */
	public void setOpOperacional(final OpOperacional opOperacional) {
		// Arguments are evaluated left to right, so the second argument reads the old field value
		// before the third argument assigns the new one and yields it. The event therefore carries
		// the old and new values just like the two-step setters.
		changeSupport.firePropertyChange("opOperacional", this.opOperacional, this.opOperacional = opOperacional);
	}

	public Double getVlDesvalorizacaoUnitario() {
		return this.vlDesvalorizacaoUnitario;
	}

	public void setVlDesvalorizacaoUnitario(final Double vlDesvalorizacaoUnitario) {
		// Uses the same left-to-right trick as setOpOperacional: the old value is read, then the
		// assignment expression supplies the new value.
		changeSupport.firePropertyChange("vlDesvalorizacaoUnitario", this.vlDesvalorizacaoUnitario, this.vlDesvalorizacaoUnitario = vlDesvalorizacaoUnitario);
	}

	public Double getVlDesvalorizacaoPorcentagem() {
		return this.vlDesvalorizacaoPorcentagem;
	}

	public void setVlDesvalorizacaoPorcentagem(final Double vlDesvalorizacaoPorcentagem) {
		// Uses the same left-to-right trick as setOpOperacional, so the event carries the
		// percentage before and after the assignment.
		changeSupport.firePropertyChange("vlDesvalorizacaoPorcentagem", this.vlDesvalorizacaoPorcentagem, this.vlDesvalorizacaoPorcentagem = vlDesvalorizacaoPorcentagem);
	}

	public List<ResumoCustoSubProdutoIdx> getResumosCustosSubProdutosIdx() {
		return this.resumosCustosSubProdutosIdx;
	}

	public void setResumosCustosSubProdutosIdx(final List<ResumoCustoSubProdutoIdx> resumosCustosSubProdutosIdx) {
		// The list is stored by reference, so a later addResumoCustoSubProdutoIdx appends to the
		// caller's own list instance.
		final Object oldValue = this.resumosCustosSubProdutosIdx;
		this.resumosCustosSubProdutosIdx = resumosCustosSubProdutosIdx;
		changeSupport.firePropertyChange("resumosCustosSubProdutosIdx", oldValue, resumosCustosSubProdutosIdx);
	}

	/**
	 * This delegates to selecionarBatchOrigem, so it throws the same AntaraException when the
	 * production order has no AberturaOP instead of returning false.
	 */
	public boolean origemDoSubProdutoPossuiBatch() {
		return selecionarBatchOrigem() != null; 
	}

	/**
	 * The production order takes precedence: if both ordemProducao and loteExpediente are set, the
	 * batch comes from the order's AberturaOP and the lot is ignored. With only a lot, the lot's
	 * batch is returned. With neither, the result is null. This subproduct's own batch field is
	 * never consulted.
	 */
	public Batch selecionarBatchOrigem() {
		if (getOrdemProducao() != null) {
			if (getOrdemProducao().getAberturaOP() == null) {
				// The message template is looked up by key, and the production order's formatted
				// string is substituted into it, so the error names the order that lacks its
				// AberturaOP.
				final String error = DefaultMessages.formatMessage(DefaultMessages.get("ORDEM_PRODUCAO_X_NAO_POSSUI_ABERTURA_OP"),
						new String[]{getOrdemProducao().toFormatedString()});
				throw new AntaraException(error);
			}
			// The result may still be null if the AberturaOP carries no batch;
			// origemDoSubProdutoPossuiBatch then reports false.
			return getOrdemProducao().getAberturaOP().getOrdemProducaoBatch();
		} else if (getLoteExpediente() != null) {
			return getLoteExpediente().getBatch();
		}
		return null;
	}
	
	/**
	 * Checks this subproduct's own batch field, unlike origemDoSubProdutoPossuiBatch, which looks
	 * at the origin's batch.
	 */
	public boolean possuiBatch() {
		return getBatch() != null;
	}
	
	public boolean estaGerandoBatch() {
		// Gives the same answer as possuiBatch, so a subproduct counts as generating a batch
		// exactly when its batch field is set.
		return this.possuiBatch();
	}
	
	
	/**
	 * isFromOP and isFromLote can both be true at once; the origin-dependent methods then follow
	 * the production order.
	 */
	public boolean isFromOP() {
		return this.getOrdemProducao() != null;
	}
	
	public boolean isFromLote() {
		return this.getLoteExpediente() != null;
	}
	
	/**
	 * Returns a boxed Boolean that is never null, because it is computed from a null check.
	 */
	public Boolean containsResumoCustoOpIdx(final Integer idIndiceEconomico) {
		return getResumoCustoSubProdutoIdx(idIndiceEconomico) != null;
	}

	/**
	 * Scans the list in order and returns the first entry whose economic index id matches. Later
	 * entries with the same index are never reached. Each entry must have a non-null
	 * parametroIndexador, indiceEconomico and id, or the chained accessors throw a
	 * NullPointerException.
	 */
	public ResumoCustoSubProdutoIdx getResumoCustoSubProdutoIdx(final Integer idIndiceEconomico) {
		if (getResumosCustosSubProdutosIdx() == null) {
			return null;
		}
		for (ResumoCustoSubProdutoIdx resumoCustoSubProdutoIdx : getResumosCustosSubProdutosIdx()) {
			if (resumoCustoSubProdutoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(idIndiceEconomico)) {
				return resumoCustoSubProdutoIdx;
			}
		}
		return null;
	}

	/**
	 * @param resumoCustoSubProdutoIdx resumo de custo a adicionar, criando a lista se necessário
	 */
    public void addResumoCustoSubProdutoIdx(final ResumoCustoSubProdutoIdx resumoCustoSubProdutoIdx) {
        // The list is created lazily on the first add. Entries are appended with no duplicate
        // check and no property change event, so adding twice for the same index leaves the second
        // entry hidden from getResumoCustoSubProdutoIdx.
        if (getResumosCustosSubProdutosIdx() == null) {
        	resumosCustosSubProdutosIdx = new ArrayList<ResumoCustoSubProdutoIdx>();
    	}
    	resumosCustosSubProdutosIdx.add(resumoCustoSubProdutoIdx);
    }

    public Boolean hasCusto() {
    	// True only when at least one cost summary exists; both a null list and an empty list give
    	// false.
    	return getResumosCustosSubProdutosIdx() != null && getResumosCustosSubProdutosIdx().size() > 0;
    }

	/**
	 * @return the volumeDTO
	 */
	public VolumeDTO getVolumeDTO() {
		return this.volumeDTO;
	}

	/**
	 * @param volumeDTO the volumeDTO to set
	 */
	public void setVolumeDTO(final VolumeDTO volumeDTO) {
		final Object oldValue = this.volumeDTO;
		this.volumeDTO = volumeDTO;
		changeSupport.firePropertyChange("volumeDTO", oldValue, volumeDTO);
	}

	/**
	 * @return the deveGerarVolume
	 */
	public Boolean getDeveGerarVolume() {
		return this.deveGerarVolume;
	}

	/**
	 * @param deveGerarVolume the deveGerarVolume to set
	 */
	public void setDeveGerarVolume(final Boolean deveGerarVolume) {
		// The old value is held as Object only to pass it to the event.
		final Object oldValue = this.deveGerarVolume;
		this.deveGerarVolume = deveGerarVolume;
		changeSupport.firePropertyChange("deveGerarVolume", oldValue, deveGerarVolume);
	}

	/**
	 * @return se deve gerar volume
	 */
	public boolean geraVolume() {
		// The null check comes first so that unboxing a null Boolean cannot throw. Null and FALSE
		// both yield false.
		return getDeveGerarVolume() != null && getDeveGerarVolume();
	}

	/**
	 * @return the loteSubProduto
	 */
	public LoteSubProduto getLoteSubProduto() {
		return this.loteSubProduto;
	}

	/**
	 * @param loteSubProduto the loteSubProduto to set
	 */
	public void setLoteSubProduto(final LoteSubProduto loteSubProduto) {
		// Assigns and then fires, like the other bound setters; an equal non-null replacement
		// produces no event.
		final Object oldValue = this.loteSubProduto;
		this.loteSubProduto = loteSubProduto;
		changeSupport.firePropertyChange("loteSubProduto", oldValue, loteSubProduto);
	}

	/**
	 * @return the grupoSubProduto
	 */
	public GrupoSubProduto getGrupoSubProduto() {
		return this.grupoSubProduto;
	}

	/**
	 * @param grupoSubProduto the grupoSubProduto to set
	 */
	public void setGrupoSubProduto(final GrupoSubProduto grupoSubProduto) {
		final Object oldValue = this.grupoSubProduto;
		this.grupoSubProduto = grupoSubProduto;
		changeSupport.firePropertyChange("grupoSubProduto", oldValue, grupoSubProduto);
	}

	/**
	 * @return the peParticipacaoLoteSubProduto
	 */
	public Double getPeParticipacaoLoteSubProduto() {
		return this.peParticipacaoLoteSubProduto;
	}

	/**
	 * @param peParticipacaoLoteSubProduto the peParticipacaoLoteSubProduto to set
	 */
	public void setPeParticipacaoLoteSubProduto(final Double peParticipacaoLoteSubProduto) {
		// Stored as given with no range check, so any bounds on this share value are the caller's
		// responsibility.
		final Object oldValue = this.peParticipacaoLoteSubProduto;
		this.peParticipacaoLoteSubProduto = peParticipacaoLoteSubProduto;
		changeSupport.firePropertyChange("peParticipacaoLoteSubProduto", oldValue, peParticipacaoLoteSubProduto);
	}
	
	/**
	 * @param volume the volume to set
	 */
	public void setVolume(final Volume volume) {
		// Stores the reference without firing a property change, unlike setVolumeDTO.
		this.volume = volume;
	}

	/**
	 * @return the volume
	 */
	public Volume getVolume() {
		return this.volume;
	}

	public LocalTime getHrAbertura() {
		return this.hrAbertura;
	}

	public void setHrAbertura(final LocalTime hrAbertura) {
		// The old value is captured before assignment so the event carries both the previous and
		// the new opening time.
		final Object oldValue = this.hrAbertura;
		this.hrAbertura = hrAbertura;
		changeSupport.firePropertyChange("hrAbertura", oldValue, hrAbertura);
	}

	/**
	 * The type comes only from the production order; a subproduct that originates from an
	 * expedient lot returns null here even though selecionarBatchOrigem would find that lot's
	 * batch.
	 */
	@Override
	public TipoOrdemProducao getTipoOrdemProducao() {
		if (ordemProducao != null) {
			return getOrdemProducao().getTipoOrdemProducao();
		}
		return null;
	}
	
	/**
	 * Requires ordemProducao, its AberturaOP and that AberturaOP's batch to all be non-null, since
	 * none of them is checked. The document number is the order batch's id, not the id of this
	 * subproduct's own batch field.
	 */
	@Override
	public Number getNrDocumento() {
		return getOrdemProducao().getAberturaOP().getOrdemProducaoBatch().getIdBatch();
	}
    
}
