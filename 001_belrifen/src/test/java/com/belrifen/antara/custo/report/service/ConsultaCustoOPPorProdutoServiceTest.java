/*
 * Unit test of ConsultaCustoOPPorProdutoService.consultaCustoIntegradoPorProduto. It uses a mocked
 * ConsultaCustoOPRepDAO and FatorConversaoBO, set into the service's private fields by name, and
 * checks that a production order closing is shown in the unit chosen in the filter.
 */
package com.belrifen.antara.custo.report.service;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.custo.dto.ConsultaCustoOPRepDTO;
import com.belrifen.antara.custo.report.dao.ConsultaCustoOPRepDAO;
import com.belrifen.antara.custo.report.filter.ConsultaCustoOPParameters;
import com.belrifen.antara.custo.report.view.MovimentoConsultaCustoOPProdutoReportView;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.dto.ResumoEncerramentoOrdemProducaoDTO;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.mockito.Mockito;
import org.springframework.test.util.ReflectionTestUtils;

public class ConsultaCustoOPPorProdutoServiceTest {

	@Test
	public void encerramentoConvertidoMostraAUnidadeDoFiltro() throws Exception {
		// a closing of 10 pieces shown in dozens: 10 PC become 0.8333 DZ
		ResumoEncerramentoOrdemProducaoDTO encerramento = new ResumoEncerramentoOrdemProducaoDTO();
		encerramento.setIdOrdemProducao(1);
		encerramento.setCdProduto("P1");
		encerramento.setIdUnidadeMedida(1);
		encerramento.setCdUnidadeMedida("PC");
		encerramento.setQuantidadeEncerramento(10d);
		UnidadeMedida duzia = new UnidadeMedida();
		duzia.setIdUnidadeMedida(2);
		duzia.setCdUnidadeMedida("DZ");
		ConsultaCustoOPParameters filtro = new ConsultaCustoOPParameters();
		// PRINCIPAL selects the principal quantity, the one held in quantidadeEncerramento.
		filtro.setTipoQuantidade(PrincipalGerencial.PRINCIPAL);
		filtro.setUnidadeMedidaEncerramentoOP(duzia);

		ConsultaCustoOPRepDAO dao = Mockito.mock(ConsultaCustoOPRepDAO.class);
		Mockito.when(dao.consultaEncerramentoCustoOPPorProduto(filtro)).thenReturn(Arrays.asList(encerramento));
		// With no costs returned, the line depends only on the closing and its conversion.
		Mockito.when(dao.consultaCustosEncerramentos(filtro)).thenReturn(new ArrayList<ConsultaCustoOPRepDTO>());
		FatorConversaoBO fatorConversaoBO = Mockito.mock(FatorConversaoBO.class);
		// Mockito matches these exact arguments: from unit id 1 to unit id 2 for 10. A call with
		// other values would return 0.0.
		Mockito.when(fatorConversaoBO.converteValores(1, 2, 10d)).thenReturn(0.8333d);
		ConsultaCustoOPPorProdutoService service = new ConsultaCustoOPPorProdutoService();
		// setField looks the fields up by name, so renaming them in the service breaks this test.
		ReflectionTestUtils.setField(service, "consultaCustoOPRepDAO", dao);
		ReflectionTestUtils.setField(service, "fatorConversaoBO", fatorConversaoBO);

		MovimentoConsultaCustoOPProdutoReportView linha = service.consultaCustoIntegradoPorProduto(filtro).getResultService().get(0);

		assertEquals(0.8333d, linha.getQtEncerramento().doubleValue(), 0.00001);
		// The unit code shown must be the filter's "DZ", not the closing's own "PC".
		assertEquals("DZ", linha.getCdUnidadeEncerramento());
	}
}
