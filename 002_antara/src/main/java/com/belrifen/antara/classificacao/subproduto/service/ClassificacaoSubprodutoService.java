/*
 * Keeps a running count of subproduct units classified per model item inside an open
 * classification, and closes that classification by turning each open item into a volume. Item
 * lookups go through the DAO by model item plus the session's classification; when none is open, a
 * new item starting at zero is built in memory, and the adding path persists it. Closing a whole
 * classification first finalizes its open sessions through the session service, then marks it
 * closed, generates a volume for each open item and saves the classification last. Volumes come
 * from the volume factory, fed by a parameter object that joins the item with the company's volume
 * parameters.
 */
package com.belrifen.antara.classificacao.subproduto.service;

import com.belrifen.antara.classificacao.subproduto.dao.ClassificacaoSubprodutoDAO;
import com.belrifen.antara.classificacao.subproduto.domain.ClassificacaoSubproduto;
import com.belrifen.antara.classificacao.subproduto.domain.ClassificacaoSubprodutoItem;
import com.belrifen.antara.classificacao.subproduto.domain.SessaoClassificacaoSubproduto;
import com.belrifen.antara.classificacao.subproduto.domain.SessaoClassificacaoSubprodutoItemView;
import com.belrifen.antara.classificacao.subproduto.domain.SessaoClassificacaoSubprodutoView;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.enums.StatusClassificacaoSubproduto;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.dao.ParametroVolumeDAO;
import com.belrifen.antara.geral.domain.ParametroVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.service.VolumeFactory;
import com.belrifen.antara.industrial.ordemproducao.domain.ModeloClassificacaoSubproduto;
import com.belrifen.antara.industrial.ordemproducao.domain.ModeloClassificacaoSubprodutoItem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class ClassificacaoSubprodutoService{

	@Resource
	private ClassificacaoSubprodutoDAO classificacaoSubprodutoDAO;
	@Resource
	private SessaoClassificacaoSubprodutoService sessaoClassificacaoSubprodutoService;
	@Resource
	private VolumeFactory volumeFactory;
	@Resource
	private ParametroVolumeDAO parametroVolumeDAO;

	/**
	 * Fetches or builds the open item, checks the model maximum against the count before calling
	 * addClassificado, then saves; with a maximum of 10, a count of 9 passes the check while a
	 * count already at 10 is rejected.
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public ClassificacaoSubprodutoItem adicionaSubprodutoClassificacaoItem(SessaoClassificacaoSubprodutoItemView sessaoClassificacaoSubprodutoItemView){
		ClassificacaoSubprodutoItem classificacaoSubprodutoItem = buscaClassificacaoSubprodutoItem(sessaoClassificacaoSubprodutoItemView);
		// The model is reached through the view's model item, so that item must be set on the
		// view.
		ModeloClassificacaoSubproduto modeloClassificacaoSubproduto = sessaoClassificacaoSubprodutoItemView.getModeloClassificacaoSubprodutoItem()
				.getModeloClassificacaoSubproduto();
		verificaQuantidadeMaximaPeloModelo(modeloClassificacaoSubproduto, classificacaoSubprodutoItem);
		classificacaoSubprodutoItem.addClassificado();
		classificacaoSubprodutoDAO.salvar(classificacaoSubprodutoItem);
		return classificacaoSubprodutoItem;
	}

	private void verificaQuantidadeMaximaPeloModelo(ModeloClassificacaoSubproduto modeloClassificacaoSubproduto,
			ClassificacaoSubprodutoItem classificacaoSubprodutoItem){
		// A null maximum means the model sets no limit.
		if(modeloClassificacaoSubproduto.getQuantidadeMaxima() == null)
			return;
		if(modeloClassificacaoSubproduto.getQuantidadeMaxima() <= classificacaoSubprodutoItem.getQtClassificado()){
			I18nMessage message = I18nMessage.create();
			message.concatI18n("QUANTIDADE_MAXIMA_DO_PALLET_JA_ATINGIDA");
			throw new BusinessRuleException(message);
		}
	}

	/**
	 * A newly built item is not saved here; adicionaSubprodutoClassificacaoItem persists it after
	 * incrementing.
	 */
	public ClassificacaoSubprodutoItem buscaClassificacaoSubprodutoItem(SessaoClassificacaoSubprodutoItemView sessaoClassificacaoSubprodutoItemView){
		ModeloClassificacaoSubprodutoItem modeloItem = sessaoClassificacaoSubprodutoItemView.getModeloClassificacaoSubprodutoItem();
		SessaoClassificacaoSubproduto sessaoClassificacaoSubproduto = sessaoClassificacaoSubprodutoItemView
				.getSessaoClassificacaoSubprodutoView().getSessaoClassificacaoSubproduto();
		ClassificacaoSubproduto classificacaoSubproduto = sessaoClassificacaoSubproduto.getClassificacaoSubproduto();
		ClassificacaoSubprodutoItem classificacaoItem =
				classificacaoSubprodutoDAO.buscaClassificacaoSubprodutoItemAberto(modeloItem, classificacaoSubproduto);
		// No open item exists yet for this model item in this classification, so a fresh one
		// starts at zero, marked ABERTO and stamped with the view's user.
		if(classificacaoItem == null){
			classificacaoItem = new ClassificacaoSubprodutoItem();
			classificacaoItem.setClassificacaoSubproduto(classificacaoSubproduto);
			classificacaoItem.setQtClassificado(0.0);
			classificacaoItem.setModeloClassificacaoSubprodutoItem(modeloItem);
			classificacaoItem.setSituacao(StatusClassificacaoSubproduto.ABERTO);
			classificacaoItem.setUsuarioStamp(sessaoClassificacaoSubprodutoItemView.getUsuarioStamp());
		}
		return classificacaoItem;
	}

	/**
	 * Only the creation path saves, returning the DAO's saved instance; an existing open
	 * classification for the model is returned as found.
	 */
	public ClassificacaoSubproduto buscaClassificacaoSubproduto(SessaoClassificacaoSubprodutoView sessaoView){
		ModeloClassificacaoSubproduto modeloClassificacaoSubproduto = sessaoView.getModeloClassificacaoSubproduto();
		ClassificacaoSubproduto classificacao = classificacaoSubprodutoDAO.buscaClassificacaoSubprodutoAberta(modeloClassificacaoSubproduto);
		// A new classification is dated today and takes the company and user from the session
		// view.
		if(classificacao == null){
			classificacao = new ClassificacaoSubproduto();
			classificacao.setDtInicial(new LocalDate());
			classificacao.setModeloClassificacaoSubproduto(modeloClassificacaoSubproduto);
			classificacao.setSituacao(StatusClassificacao.ABERTO);
			classificacao.setUsuarioStamp(sessaoView.getUsuarioStamp());
			classificacao.setEmpresa(sessaoView.getEmpresa());
			return classificacaoSubprodutoDAO.salvarClassificacao(classificacao);
		}
		return classificacao;
	}

	/**
	 * Unlike the adding path, this never creates an item: with no open item for the model item
	 * there is nothing to decrement, so it fails.
	 */
	public void removeSubprodutoClassificacaoItem(SessaoClassificacaoSubprodutoItemView sessaoClassificacaoSubprodutoItemView){
		ModeloClassificacaoSubprodutoItem modeloItem = sessaoClassificacaoSubprodutoItemView.getModeloClassificacaoSubprodutoItem();
		SessaoClassificacaoSubproduto sessaoClassificacaoSubproduto = sessaoClassificacaoSubprodutoItemView
				.getSessaoClassificacaoSubprodutoView().getSessaoClassificacaoSubproduto();
		ClassificacaoSubprodutoItem classificacaoItem = classificacaoSubprodutoDAO.buscaClassificacaoSubprodutoItemAberto(modeloItem,
				sessaoClassificacaoSubproduto.getClassificacaoSubproduto());
		if(classificacaoItem == null){
			I18nMessage message = I18nMessage.create();
			message.concatI18n("NAO_EXISTE_SUBPRODUTO_GERADO_NESSA_SESSAO_PARA_PODER_REMOVER");
			throw new BusinessRuleException(message);
		}
		classificacaoItem.removeClassificado();
		classificacaoSubprodutoDAO.salvar(classificacaoItem);
	}

	/**
	 * Fails when the model has no open classification; otherwise the steps run in order: finalize
	 * sessions, stamp the final date and ENCERRADO status, close items into volumes, then save the
	 * classification.
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public List<Volume> encerrarClassificacao(SessaoClassificacaoSubprodutoView sessaoView){
		ModeloClassificacaoSubproduto modeloClassificacaoSubproduto = sessaoView.getModeloClassificacaoSubproduto();
		ClassificacaoSubproduto classificacaoSubproduto = classificacaoSubprodutoDAO.buscaClassificacaoSubprodutoAberta(modeloClassificacaoSubproduto);
		if(classificacaoSubproduto == null){
			I18nMessage message = I18nMessage.create();
			message.concatI18n("NAO_EXISTE_CLASSIFICACAO_ABERTA_PARA_ESTA_SESSAO_FINALIZE_SUA_SESSAO");
			throw new BusinessRuleException(message);
		}
		// Sessions are finalized before any item is closed.
		encerrarTodasSessoesAbertas(classificacaoSubproduto);
		classificacaoSubproduto.setDtFinal(new LocalDate());
		classificacaoSubproduto.setSituacao(StatusClassificacao.ENCERRADO);
		// Returns one volume per open item, or an empty list when no item is open.
		List<Volume> volumesGerados = encerrarTodosClassificacaosItens(classificacaoSubproduto);
		classificacaoSubprodutoDAO.salvarClassificacao(classificacaoSubproduto);
		return volumesGerados;
	}

	private List<Volume> encerrarTodosClassificacaosItens(ClassificacaoSubproduto classificacaoSubproduto){
		List<Volume> volumesGerados = new ArrayList<Volume>();
		// Only items still open are closed, so an item already closed through
		// encerrarClassificacaoSubprodutoItem does not get a second volume here.
		List<ClassificacaoSubprodutoItem> classificacoesItens = classificacaoSubprodutoDAO.buscaClassificacoesItensAbertos(classificacaoSubproduto);
		for(ClassificacaoSubprodutoItem classificacaoSubprodutoItem : classificacoesItens)
			volumesGerados.add(encerrarClassificacaoSubprodutoItem(classificacaoSubprodutoItem));
		return volumesGerados;
	}

	private void encerrarTodasSessoesAbertas(ClassificacaoSubproduto classificacaoSubproduto){
		List<SessaoClassificacaoSubproduto> sessoesAbertas =
				sessaoClassificacaoSubprodutoService.buscaSessoesAbertasPelaClassificacaoSubproduto(classificacaoSubproduto);
		for(SessaoClassificacaoSubproduto sessaoClassificacaoSubproduto : sessoesAbertas){
			sessaoClassificacaoSubprodutoService.finalizarSessao(sessaoClassificacaoSubproduto);
		}
	}

	/**
	 * Pallet quantity is validated and the session items are closed through the session service
	 * before the open item is looked up and turned into a volume.
	 */
	public Volume encerrarClassificacaoSubprodutoItem(SessaoClassificacaoSubprodutoItemView sessaoClassificacaoSubprodutoItemView){
		sessaoClassificacaoSubprodutoService.validaQuantidadePallet(sessaoClassificacaoSubprodutoItemView);
		sessaoClassificacaoSubprodutoService.encerrarTodasSessoesItens(sessaoClassificacaoSubprodutoItemView);
		ModeloClassificacaoSubprodutoItem modeloClassificacaoSubprodutoItem =
				sessaoClassificacaoSubprodutoItemView.getModeloClassificacaoSubprodutoItem();
		SessaoClassificacaoSubprodutoView sessaoClassificacaoSubprodutoView =
				sessaoClassificacaoSubprodutoItemView.getSessaoClassificacaoSubprodutoView();
		SessaoClassificacaoSubproduto sessaoClassificacaoSubproduto = sessaoClassificacaoSubprodutoView.getSessaoClassificacaoSubproduto();
		// The item is found by the same model item plus classification key used when counting.
		ClassificacaoSubprodutoItem classificacaoSubprodutoItem =
				classificacaoSubprodutoDAO.buscaClassificacaoSubprodutoItemAberto(modeloClassificacaoSubprodutoItem, sessaoClassificacaoSubproduto
						.getClassificacaoSubproduto());
		return encerrarClassificacaoSubprodutoItem(classificacaoSubprodutoItem);
	}

	/**
	 * Reads the volume parameters of the classification's company, asks the factory for a volume,
	 * links it to the item, marks the item ENCERRADO and saves it.
	 */
	public Volume encerrarClassificacaoSubprodutoItem(ClassificacaoSubprodutoItem classificacaoSubprodutoItem){
		ParametroVolume parametroVolume =
				parametroVolumeDAO.getParametroVolume(classificacaoSubprodutoItem.getClassificacaoSubproduto().getEmpresa());
		// The parameter object reads item and parameters lazily, so both must be set before this
		// call.
		Volume volume = volumeFactory.geraVolume(new ClassificacaoVolumeParameter(classificacaoSubprodutoItem, parametroVolume));
		classificacaoSubprodutoItem.setVolumeGerado(volume);
		classificacaoSubprodutoItem.setSituacao(StatusClassificacaoSubproduto.ENCERRADO);
		classificacaoSubprodutoDAO.salvar(classificacaoSubprodutoItem);
		return volume;
	}

}
