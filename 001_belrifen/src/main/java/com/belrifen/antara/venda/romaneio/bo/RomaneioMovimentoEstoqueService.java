/*
 * Turns a romaneio item into stock movements: one MovimentoEstoque for each batch of each of the
 * item's volumes. Each movement takes its type and update flags from the item's stock operation,
 * and its quantities from the batch data. Transfer operations record an exit at the origin
 * location, linked to a copied entry at the destination. Each movement is executed, flushed and
 * detached before the next is built. The item's movement list is then replaced with the new ones.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.EntradaSaidaTransferencia;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.dao.VolumeBatchDataDAO;
import com.belrifen.antara.industrial.expedicao.dto.VolumeBatchData;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueReferenciado;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItemIdx;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Classe de serviço para movimento de estoque de romaneio
 *
 */

@AntaraService
public class RomaneioMovimentoEstoqueService {

	@Resource
	private MovimentoEstoqueService movimentoEstoqueService;

	@Resource
	private VolumeBatchDataDAO volumeBatchDataDAO;

	@Resource
	private DaoManager dao;

	/**
	 * The date of each movement is the romaneio's effectivation date, or its emission date when
	 * there is none. If the item has no volume list, no movement is created and the item's
	 * movement list is left as it was.
	 */
	public void movimentoEstoqueRomaneio(RomaneioItem romaneioItem, Documento documento,
		String usuarioStamp) {
		Romaneio romaneio = romaneioItem.getRomaneio();
		Empresa empresa = romaneio.getEmpresa();

		OperacaoEstoque operacaoEstoque = romaneioItem.getOperacaoEstoque();

		if (romaneioItem.getRomaneiosVolumes() != null) {
			List<MovimentoEstoque> list = new ArrayList<>();
			for (RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes()) {

				for (VolumeBatchData volumeBatchData : this.volumeBatchDataDAO.getBatchesVolume(
					romaneioVolume.getVolume())) {
					MovimentoEstoque movimento = new MovimentoEstoque();
					movimento.setOperacaoEstoque(operacaoEstoque);
					movimento.setQtMovimento(volumeBatchData.getQuantidade());
					movimento.setQtMovimentoGer(volumeBatchData.getQuantidadeGer());
					movimento.setDmOrigemMovimento(OrigemMovimentoEstoque.ROMANEIO.getValue());
					movimento.setDmSituacao("N");
					movimento.setDmTipoMovimento(operacaoEstoque.getDmTipoMovimento());
					movimento.setDmAtualizaQtde(operacaoEstoque.getDmAtualizaQtde());
					movimento.setDmAtualizaValor(operacaoEstoque.getDmAtualizaValor());
					movimento.setEmpresa(empresa);
					movimento.setDocumento(documento);
					movimento.setEstruturaGerencial(null);
					// Romaneio 1234, item sequence 2 gives "1234/2".
					movimento.setNrDocumento(
						romaneio.getNrRomaneio() + "/" + romaneioItem.getSqRomaneioItem().toString());
					movimento.setProduto(volumeBatchData.getBatch().getProduto());
					movimento.setBatch(volumeBatchData.getBatch());
					movimento.setUsuarioStamp(usuarioStamp);
					// Each movement gets its own copies of the item's index values, each pointing
					// back to that movement. The list is null when the item has none.
					movimento.setMovimentosEstoquesMoedas(this.createMovimentoIdx(
						romaneioItem.getRomaneiosItensIdx(), movimento));
					movimento.setDtMovimento(romaneio.getDtEfetivacao());
					if (movimento.getDtMovimento() == null) {
						movimento.setDtMovimento(romaneio.getDtEmissao());
					}
					movimento.setDtProcessamento(new LocalDate());
					movimento.setLocalizacaoEstoque(romaneioItem.getLocalizacaoEstoqueOrigem());
					// The exit keeps the origin location. The entry is built from the exit with
					// the copy constructor and gets the destination location. The link holding
					// both is attached only to the exit side.
					if (EntradaSaidaTransferencia.TRANSFERENCIA.getValue().equals(operacaoEstoque.getDmMovimento())) {
						movimento.setDmMovimento(EntradaSaida.SAIDA.getValue());

						MovimentoEstoque movimentoEntrada = new MovimentoEstoque(movimento);
						movimentoEntrada.setDmMovimento(EntradaSaida.ENTRADA.getValue());
						movimentoEntrada.setLocalizacaoEstoque(romaneioItem.getLocalizacaoEstoqueDestino());
						movimentoEntrada.setDocumento(documento);

						MovimentoEstoqueReferenciado moer = new MovimentoEstoqueReferenciado();
						moer.setMovimentoEstoqueEntrada(movimentoEntrada);
						moer.setMovimentoEstoqueSaida(movimento);
						moer.setUsuarioStamp(movimento.getUsuarioStamp());

						movimento.setMovimentoReferenciadoSaida(moer);
					} else {
						movimento.setDmMovimento(operacaoEstoque.getDmMovimento());
					}

					// The movement is executed before the flush, so the flush writes what the
					// service changed.
					this.movimentoEstoqueService.executarMovimentoNormal(movimento);

					list.add(movimento);

					// o evict desabilita o cascade
					this.dao.flush();
					this.dao.evict(movimento);
					if (movimento.possuiMovimentosReferenciados()) {
						movimento.getMovimentosReferenciados().forEach(m -> this.dao.evict(m));
					}
				}
			}
			// The new list holds the movements detached above, not objects managed by the session.
			romaneioItem.setMovimentosEstoques(list);
		}
	}

	/**
	 * A null index list gives null, and an empty one gives an empty list.
	 */
	private List<MovimentoEstoqueMoeda> createMovimentoIdx(List<RomaneioItemIdx> list,
		MovimentoEstoque movimento) {
		if (list == null) {
			return null;
		}
		List<MovimentoEstoqueMoeda> movimentosIdx = new ArrayList<>();
		for (RomaneioItemIdx itemIdx : list) {
			MovimentoEstoqueMoeda movimentoMoeda = new MovimentoEstoqueMoeda();
			movimentoMoeda.setParametroIndexador(itemIdx.getParametroIndexador());
			movimentoMoeda.setUsuarioStamp(itemIdx.getUsuarioStamp());
			movimentoMoeda.setVlIndEconomico(itemIdx.getVlIndEconomico());
			movimentoMoeda.setVlMovimento(itemIdx.getVlMovimento());
			movimentoMoeda.setMovimentoEstoque(movimento);

			movimentosIdx.add(movimentoMoeda);
		}

		return movimentosIdx;
	}
}
