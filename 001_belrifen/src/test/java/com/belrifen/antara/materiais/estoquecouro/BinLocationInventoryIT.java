package com.belrifen.antara.materiais.estoquecouro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.belrifen.antara.enums.BinLocationState;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoBloqueioInventario;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.materiais.estoque.domain.BloqueioLocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoquecouro.bo.BinLocationInventoryService;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventory;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventoryDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventoryDetail;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventoryDetailItem;
import com.belrifen.antara.materiais.estoquecouro.report.BinLocationInventoryRepFilter;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * A bin-location inventory of a warehouse holding two pallets: saving it with two counts and a
 * check lists each pallet's balance in each count and locks the warehouse's location; its check
 * step lists both unread pallets; one without its program code is refused.
 */
public class BinLocationInventoryIT extends IndustrialTestCase {

	@Resource
	private BinLocationInventoryService binLocationInventoryService;

	@Test
	public void inventarioDeDoisPaletesEmDuasContagens() {
		Deposito deposito = new Deposito();
		deposito.setCdDeposito("DEP-IT");
		deposito.setDsDeposito("DEPOSITO IT");
		deposito.setEmpresa(empresa);
		dao.save(deposito);
		// The test location is moved into the new warehouse, so the warehouse-wide lock
		// (DEPOSITO_EMPRESA) reaches it.
		local.setDeposito(deposito);
		dao.save(local);
		AberturaOP abertura = abreOrdem();
		Embalagem palete = palete();
		// Two pallets, 100 and 101, with main quantities 20 and 10 under the same order batch.
		volumeEmEstoque(palete, 100L, abertura.getOrdemProducaoBatch(), 20, 200, 2000);
		volumeEmEstoque(palete, 101L, abertura.getOrdemProducaoBatch(), 10, 100, 1000);
		limpaSessao();

		BinLocationInventory inventario = inventario(deposito);
		binLocationInventoryService.save(inventario);
		limpaSessao();

		BinLocationInventory lido = binLocationInventoryService.load(inventario);
		List<BinLocationInventoryDetail> detalhes = lido.getDetails();
		// Two pallets times three passes (the two counts plus the check) give 6 details.
		assertEquals(6, detalhes.size());
		double pecas = 0;
		for (BinLocationInventoryDetail detalhe : detalhes) {
			for (BinLocationInventoryDetailItem item : detalhe.getItens()) {
				pecas += item.getMainQuantity();
				assertEquals(local.getIdLocalizacaoEstoque(), item.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
			}
		}
		// Each pass lists the full balance: 3 × (20 + 10) = 90.
		assertEquals(90d, pecas, 0.0001);
		// The lock is found by the inventory's id and program code, so the code saved with the
		// inventory goes onto the lock.
		List<BloqueioLocalizacaoEstoque> bloqueios = dao.query("from BloqueioLocalizacaoEstoque b where b.idSource = ? and b.cdPrograma = ?",
				inventario.getIdBinLocationInventory(), "BIN-IT");
		assertFalse(bloqueios.isEmpty());
		assertEquals(local.getIdLocalizacaoEstoque(), bloqueios.get(0).getLocalizacaoEstoque().getIdLocalizacaoEstoque());

		// the check step: the pallets no count has read are listed to be checked
		binLocationInventoryService.encerrarReabrir(inventario.getIdBinLocationInventory(), lido.getUsuarioAntara().getIdUsuario(), "BIN-IT");
		limpaSessao();
		BinLocationInventoryRepFilter filtro = new BinLocationInventoryRepFilter();
		filtro.setInventoryDTO(new BinLocationInventoryDTO());
		filtro.getInventoryDTO().setIdBinLocationInventory(inventario.getIdBinLocationInventory());
		filtro.getInventoryDTO().setNrContagem("C");
		assertEquals(2, binLocationInventoryService.reportManagerCheck(filtro).size());

		BinLocationInventory semPrograma = inventario(deposito);
		// Built like the inventory above but with no program code; save must refuse it.
		semPrograma.setCdPrograma(null);
		try {
			binLocationInventoryService.save(semPrograma);
			fail("an inventory without its program code locked the stock");
		} catch (BusinessRuleException e) {
			// The message is compared word for word, so rewording it breaks this test.
			assertEquals("codigo do programa deve estar preenchido", e.getMessage());
		}
	}

	/**
	 * An open inventory of the given warehouse with two counts, a check required and not yet
	 * started, and program code BIN-IT.
	 */
	private BinLocationInventory inventario(Deposito deposito) {
		BinLocationInventory inventario = new BinLocationInventory();
		inventario.setDtInventory(hoje);
		inventario.setWarehouse(deposito);
		inventario.setCompany(empresa);
		inventario.setTipoBloqueio(TipoBloqueioInventario.DEPOSITO_EMPRESA);
		inventario.setBinLocationState(BinLocationState.ABERTO);
		inventario.setQtdContagens(2);
		inventario.setPrecisaConferencia(SimNao.SIM);
		inventario.setEmConferencia(SimNao.NAO);
		// Relies on a user named admin being present in the test database.
		inventario.setUsuarioAntara((UsuarioAntara) dao.uniqueResult("from UsuarioAntara u where u.nmUsuario = ?", "admin"));
		inventario.setCdPrograma("BIN-IT");
		inventario.setUsuarioStamp(usuarioStamp);
		return inventario;
	}
}
