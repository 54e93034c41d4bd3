/*
 * Creates a depreciation group of 12 months and an asset bought on the first day of the current
 * month, with one item worth 1200, and saves it through ImobilizadoBO. The batch depreciation
 * service then lists the items to depreciate for the current month by the societary method, and
 * its monthly amount is checked. Generating the depreciation must raise the item's month count to
 * one and record a "D" movement at the month end. A second run over the same month must report the
 * item as already depreciated, and generating again must be refused with the matching message.
 */
package com.belrifen.antara.contabil.imobilizado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belrifen.antara.contabil.imobilizado.bo.ImobilizadoBO;
import com.belrifen.antara.contabil.imobilizado.domain.AtualizaDepreciacaoEmLoteFilter;
import com.belrifen.antara.contabil.imobilizado.domain.GrupoImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.Imobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizadoAtualizacaoEmLote;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizadoIdx;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoImobilizado;
import com.belrifen.antara.contabil.imobilizado.service.AtualizaDepreciacaoEmLoteService;
import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.FinanceiroIntegrationTestCase;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/** Fixed assets: an asset bought this month gets its first monthly depreciation at the month end. */
public class DepreciacaoImobilizadoIT extends FinanceiroIntegrationTestCase {

	/**
	 * The business object and the batch service are both injected by the Spring test context of
	 * the base class.
	 */
	@Resource
	private ImobilizadoBO imobilizadoBO;
	@Resource
	private AtualizaDepreciacaoEmLoteService atualizaDepreciacaoEmLoteService;

	@Test
	public void depreciaOItemNoMes() throws Exception {
		// The accounting parameters are created first; the asset save and the depreciation run
		// come after them.
		criaParametroContabil();
		GrupoImobilizado grupo = new GrupoImobilizado();
		grupo.setNmGrupoImobilizado("MAQUINAS");
		grupo.setDmSituacao("A");
		// Twelve months over 1200 gives the expected 100 a month.
		grupo.setNrMesesDepreciacao(12);
		grupo.setNrMesesDepreciacaoFiscal(12);
		dao.save(grupo);

		// Acquisition on the first day of the current month places the item inside the period the
		// filter covers.
		LocalDate aquisicao = hoje.withDayOfMonth(1);
		Imobilizado imobilizado = new Imobilizado();
		imobilizado.setNmImobilizado("FULAO");
		imobilizado.setNrPatrimonio("P-100");
		imobilizado.setEmpresa(empresa);
		imobilizado.setDtAquisicao(aquisicao);
		imobilizado.setGrupoImobilizado(grupo);
		imobilizado.setUsuarioStamp(usuarioStamp);
		ItemImobilizado item = new ItemImobilizado();
		item.setImobilizado(imobilizado);
		item.setNmItemImobilizado("FULAO DE CURTIMENTO");
		item.setNrPatrimonio("P-100-1");
		item.setGrupoImobilizado(grupo);
		item.setIndiceEconomico(real);
		item.setDtAquisicaoItemImobilizado(aquisicao);
		item.setDtAquisicaoNovoItemImobilizado(aquisicao);
		// Both counters start at zero; after the run the societary counter is expected to be 1.
		item.setNrMesesDepreciado(0);
		item.setNrMesesDepreciadoFiscal(0);
		item.setUsuarioStamp(usuarioStamp);
		ItemImobilizadoIdx idx = new ItemImobilizadoIdx();
		idx.setItemImobilizado(item);
		idx.setParametroIndexador(indexador);
		idx.setVlAquisicao(1200D);
		idx.setVlIndEconomico(1D);
		idx.setUsuarioStamp(usuarioStamp);
		item.setItensImobilizadosIdx(new ArrayList<>(Collections.singletonList(idx)));
		imobilizado.setItensImobilizados(new ArrayList<>(Collections.singletonList(item)));
		// Saved through the business object with the indexer list and the currency, not with a
		// plain DAO save.
		imobilizadoBO.save(imobilizado, Collections.singletonList(indexador), real);
		dao.flush();

		AtualizaDepreciacaoEmLoteFilter filtro = new AtualizaDepreciacaoEmLoteFilter();
		filtro.setEmpresaLogada(empresa);
		filtro.setEmpresas(Collections.singletonList(empresa));
		filtro.setIndiceEconomico(real);
		// The period runs from the first to the last day of the current month; withMaximumValue
		// picks 28, 29, 30 or 31 as the month requires.
		filtro.setDtInicial(hoje.withDayOfMonth(1));
		filtro.setDtFinal(hoje.dayOfMonth().withMaximumValue());
		filtro.setMetodoDepreciacaoImobilizado(MetodoDepreciacaoImobilizado.DEPRECIACAO_SOCIETARIA);
		List<ItemImobilizadoAtualizacaoEmLote> aDepreciar = atualizaDepreciacaoEmLoteService.getItensImobilizadosADepreciar(filtro);
		assertEquals(1, aDepreciar.size());
		// 1200 / 12 = 100.
		assertEquals(100D, aDepreciar.get(0).getVlDepreciacaoMes(), 0.001);

		atualizaDepreciacaoEmLoteService.geraAtualizacaoDepreciaoEmLote(aDepreciar, filtro, usuarioStamp);
		dao.flush();
		// Clearing the session makes the get below reload the item and its movements from the
		// database.
		dao.clearSession();

		ItemImobilizado depreciado = dao.get(ItemImobilizado.class, item.getIdItemImobilizado());
		assertEquals(Integer.valueOf(1), depreciado.getNrMesesDepreciado());
		// Keeps the last movement of type "D"; if none exists the variable stays null.
		MovimentoImobilizado depreciacao = null;
		for (MovimentoImobilizado movimento : depreciado.getMovimentosImobilizados()) {
			if ("D".equals(movimento.getDmTipoMovimento())) {
				depreciacao = movimento;
			}
		}
		// The depreciation is dated at the period's end, the last day of the month.
		assertEquals(filtro.getDtFinal(), depreciacao.getDtMovimento());
		assertEquals(100D, depreciacao.getMovimentosImobilizadosIdx().get(0).getVlMovimento(), 0.001);

		// The month already depreciated is not depreciated again.
		List<ItemImobilizadoAtualizacaoEmLote> denovo = atualizaDepreciacaoEmLoteService.getItensImobilizadosADepreciar(filtro);
		// The same filter now finds the item marked as depreciated in this month.
		assertTrue(denovo.get(0).depreciouNoMes(MetodoDepreciacaoImobilizado.DEPRECIACAO_SOCIETARIA));
		try {
			// Generating again for the same month must throw before fail is reached.
			atualizaDepreciacaoEmLoteService.geraAtualizacaoDepreciaoEmLote(denovo, filtro, usuarioStamp);
			fail();
		} catch (BusinessRuntimeException e) {
			assertEquals(DefaultMessages.get("TODOS_REGISTROS_JA_FORAM_DEPRECIADOS_PARA_A_DATA_SELECIONADA"), e.getMessage());
		}
	}
}
