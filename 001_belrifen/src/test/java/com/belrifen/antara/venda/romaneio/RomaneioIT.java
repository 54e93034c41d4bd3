/*
 * Integration test of saving a packing list through RomaneioBO. Parameters, client, product and a
 * volume are saved with dao, then the session is cleared. A romaneio with one item and one volume
 * entry is saved by the BO, flushed, cleared again and read back. The PesoVolume rows for the
 * volume are then queried to check the weighing the save recorded.
 */
package com.belrifen.antara.venda.romaneio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.consumo.domain.PesoVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.system.test.IntegrationTestCase;
import com.belrifen.antara.venda.romaneio.bo.ParametroRomaneioBO;
import com.belrifen.antara.venda.romaneio.bo.RomaneioBO;
import com.belrifen.antara.venda.romaneio.domain.ParametroRomaneio;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/** A packing list (romaneio) with one volume is saved: it gets a number and the volume's weighing (gross, net, tare). */
public class RomaneioIT extends IntegrationTestCase {

	@Resource(name = "RomaneioBO")
	private RomaneioBO romaneioBO;

	@Resource(name = "ParametroRomaneioBO")
	private ParametroRomaneioBO parametroRomaneioBO;

	@Test
	public void salvaRomaneioComVolume() {
		ParametroRomaneio parametro = new ParametroRomaneio();
		parametro.setCdEmpresa(empresa.getCdEmpresa());
		parametro.setEmpresa(empresa);
		// With DmEfetivaManual set to S, the read-back below expects DmEfetivado to be N.
		parametro.setDmEfetivaManual("S");
		parametroRomaneioBO.save(parametro);
		ParametroEncerramentoOP parametroEncerramento = new ParametroEncerramentoOP();
		parametroEncerramento.setEmpresa(empresa);
		dao.save(parametroEncerramento);
		Pessoa cliente = new Pessoa();
		cliente.setNmRazaoSocial("CLIENTE IT");
		dao.save(cliente);
		Produto produto = new Produto();
		produto.setCdProduto("IT-COURO");
		produto.setNmProduto("COURO IT");
		dao.save(produto);
		Volume volume = new Volume();
		volume.setEmpresa(empresa);
		volume.setNrAno(2024);
		volume.setNrVolume(77L);
		volume.setDtVolume(new LocalDate(2024, 3, 1));
		dao.save(volume);
		dao.flush();
		// Flush and clear leave the setup instances detached before the romaneio is built.
		dao.clearSession();

		Romaneio romaneio = new Romaneio();
		romaneio.setEmpresa(empresa);
		romaneio.setCliente(cliente);
		romaneio.setDmTipo("P");
		romaneio.setDtEmissao(new LocalDate(2024, 3, 1));
		romaneio.setUsuarioStamp(usuarioStamp);
		RomaneioItem item = new RomaneioItem();
		item.setRomaneio(romaneio);
		item.setSqRomaneioItem(1);
		item.setProduto(produto);
		item.setQtItem(50.0);
		RomaneioVolume romaneioVolume = new RomaneioVolume();
		romaneioVolume.setRomaneioItem(item);
		// The volume is reloaded by id because clearSession detached the instance saved above.
		romaneioVolume.setVolume(dao.get(Volume.class, volume.getIdVolume()));
		romaneioVolume.setQtItem(50.0);
		// Gross 12.5 and net 11.25 give the tare of 1.25 asserted on PesoVolume.
		romaneioVolume.setVlPesoBruto(12.5);
		romaneioVolume.setVlPesoLiquido(11.25);
		romaneioVolume.setUsuarioStamp(usuarioStamp);
		List<RomaneioVolume> volumes = new ArrayList<RomaneioVolume>();
		volumes.add(romaneioVolume);
		item.setRomaneiosVolumes(volumes);
		List<RomaneioItem> itens = new ArrayList<RomaneioItem>();
		itens.add(item);
		romaneio.setRomaneiosItens(itens);

		// The returned instance is kept for its id, which the read-back uses.
		romaneio = romaneioBO.save(romaneio);
		dao.flush();
		dao.clearSession();

		Romaneio lido = dao.get(Romaneio.class, romaneio.getIdRomaneio());
		// No number was set on the romaneio, so a non-null one must come from the save.
		assertNotNull(lido.getNrRomaneio());
		assertEquals("N", lido.getDmEfetivado());
		assertEquals(1, lido.getRomaneiosItens().get(0).getRomaneiosVolumes().size());
		// PesoVolume rows are found by volume id. Exactly one is expected, with the entry's gross
		// weight, the derived tare and the item's product.
		List<PesoVolume> pesos = dao.query("from PesoVolume p where p.volume.idVolume = ?", volume.getIdVolume());
		assertEquals(1, pesos.size());
		assertEquals(12.5, pesos.get(0).getPesoBruto(), 0.0001);
		assertEquals(1.25, pesos.get(0).getPesoTara(), 0.0001);
		assertEquals(produto.getCdProduto(), pesos.get(0).getProduto().getCdProduto());
	}
}
