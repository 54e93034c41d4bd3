/*
 * Checks an incoming stock movement whose batch is a volume against the batches the volume already
 * holds. validate is the entry point: only for entries carrying a VOLUME batch does it take the
 * volume and run the unit-of-measure check and then the product check. Each check asks
 * ValidadorMovimentoVolumeDAO what the volume's batches already hold and throws a business
 * exception naming the volume on a mismatch. A volume whose batches yield a null or empty list
 * passes both checks.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedDetailException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.volume.ValidadorMovimentoVolumeDAO;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ValidadorMovimentoVolume {

	/**
	 * Supplies the unit-of-measure ids and product codes found on the batches of a volume.
	 */
	@Resource
	private ValidadorMovimentoVolumeDAO validadorMovimentoVolumeDAO;

	@Resource(name="volumeDAOImpl")
	private VolumeDAO volumeDAO;
	
	/**
	 * Runs the same membership check twice: the product's principal unit id against the principal
	 * unit ids on the volume's batches, then its managerial unit id against the managerial ones.
	 * Both failures raise the same message, and the principal check runs first.
	 */
	public void validaUnidadesDeMedidaDosBatchesDoVolume(Volume volume, Produto produto) {
		UnidadeMedida unidadeMedida = produto.getUnidadeMedida();
		List<Integer> idsUnidadesMedidasPrincipais = validadorMovimentoVolumeDAO.getIdsUnidadesMedidasFromBatches(volume,PrincipalGerencial.PRINCIPAL);
		validaUnidadeDeMedida(volume, unidadeMedida.getIdUnidadeMedida(), idsUnidadesMedidasPrincipais);
		UnidadeMedida unidadeMedidaGerencial = produto.getUnidadeMedidaGerencial();
		List<Integer> idsUnidadesMedidasGerenciais = validadorMovimentoVolumeDAO.getIdsUnidadesMedidasFromBatches(volume,PrincipalGerencial.GERENCIAL);
		validaUnidadeDeMedida(volume, unidadeMedidaGerencial.getIdUnidadeMedida(), idsUnidadesMedidasGerenciais);
	}

	/**
	 * Passes when the list is null or empty, so a volume with no batches accepts any unit;
	 * otherwise the id must be in the list. Example: listed [3, 5] with id 5 passes, with id 7
	 * throws.
	 */
	private void validaUnidadeDeMedida(Volume volume,Integer idUnidadeMedida, List<Integer> idsUnidadesMedidas) {
		if (idsUnidadesMedidas != null && (!idsUnidadesMedidas.isEmpty())) {
			if ( ! idsUnidadesMedidas.contains( idUnidadeMedida ) ) {
				throw new BusinessRuntimeInternationalizedException(I18nMessage.create()
						.concatI18n("TODOS_BATCHES_DO_VOLUME_DEVEM_POSSUIR_MESMAS_UNIDADES_MEDIDA")
						.with(volume.toFormatedString())
						.end());
			}
		}
	}
	
	/**
	 * Enforced only when the volume's packaging is marked SimNao.NAO for different products. Then
	 * the product code must already appear among the codes on the volume's batches, or it throws
	 * with a detail telling the user to check the packaging setting. A null or empty code list
	 * passes.
	 */
	public void validaProdutos(Volume volume, Produto produto, Empresa empresa) {
		if (SimNao.NAO.equals( volume.getEmbalagem().getDmPermiteProdutosDiferentes() ) ) {
			List<String> cdsProdutos = validadorMovimentoVolumeDAO.getCdsProdutosFromBatchesDoVolume(volume);
			if (cdsProdutos != null && !cdsProdutos.isEmpty()) {
				if (! cdsProdutos.contains(produto.getCdProduto())) {
					final I18nMessage message = I18nMessage.create()
							.concatI18n("TODOS_BATCHES_DO_VOLUME_DEVEM_POSSUIR_MESMO_PRODUTO")
							.with(volume.toFormatedString())
							.end();
					final I18nMessage detail = I18nMessage.create()
							.concatI18n("VERIFIQUE_SE_EMBALAGEM_VOLUME_PERMITE_VARIOS_PRODUTOS")
							.end();
					throw new BusinessRuntimeInternationalizedDetailException(message, detail);
				}
			}
		}
	}
	
	private void validaLocalizacaoMovimentoEntrada(MovimentoEstoque movimentoEstoque) {
		//FIXME: implementar esta validação
	}
	
	public void validate(MovimentoEstoque movimentoEstoque, Produto produto) {
		// The cast to VolumeBatch depends on the VOLUME type check in this condition; exits and
		// movements without a batch skip every check.
		if (movimentoEstoque.isEntrada() && movimentoEstoque.possuiBatch() && BatchType.VOLUME.equals(movimentoEstoque.getBatch().getType())) {
			Volume volume = ((VolumeBatch )movimentoEstoque.getBatch()).getVolume();
			validaUnidadesDeMedidaDosBatchesDoVolume(volume, produto);
			validaProdutos(volume, produto, movimentoEstoque.getEmpresa());
			validaLocalizacaoMovimentoEntrada(movimentoEstoque);
		}
	}

}
