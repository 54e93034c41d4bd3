/*
 * Mockito unit test of CancelaDepreciacaoEmLoteService, with only IndiceEconomicoBO mocked. Before
 * each test, setUp creates the mock, injects it into the service and stubs converteValor. The test
 * builds an asset item holding one corporate depreciation movement and checks what cancelling that
 * movement leaves on the item's index row.
 */
package com.belrifen.antara.contabil.imobilizado.service;

import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizadoIdx;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoImobilizadoIdx;
import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;

import org.joda.time.LocalDate;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentMatchers;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.MockitoAnnotations;

public class CancelaDepreciacaoEmLoteServiceTest {

    @Mock
    private IndiceEconomicoBO indiceEconomicoBO;

    @InjectMocks
    private CancelaDepreciacaoEmLoteService service;

    @Before
    public void setUp() {
        // initMocks must run before the stubbing, which needs the mock to exist. getArgument(4) is
        // the fifth argument, the amount, so 100 converts to 100.0 whatever the dates and indexes
        // are.
        MockitoAnnotations.initMocks(this);
        // One index only, so converting a value gives it back unchanged.
        Mockito.when(indiceEconomicoBO.converteValor(ArgumentMatchers.<LocalDate>any(), ArgumentMatchers.<IndiceEconomico>any(),
                ArgumentMatchers.<IndiceEconomico>any(), ArgumentMatchers.<IndiceEconomico>any(), ArgumentMatchers.<Number>any()))
                .thenAnswer(invocation -> ((Number) invocation.getArgument(4)).doubleValue());
    }

    /**
     * Cancelling the only corporate depreciation of 100.00 takes the accumulated depreciation from
     * 100.00 back to 0.00.
     */
    @Test
    public void test_Cancela_Unica_Depreciacao_Societaria_Zera_Depreciacao_Acumulada() {
        // A single indexer on the real index is shared by the item's index row and the movement's
        // index row.
        IndiceEconomico real = new IndiceEconomico();
        real.setIdIndiceEconomico(1);
        ParametroIndexador indexador = new ParametroIndexador();
        indexador.setIndiceEconomico(real);

        // The item starts with an accumulated depreciation of 100 and a monthly depreciation of
        // 100.
        ItemImobilizado item = new ItemImobilizado();
        ItemImobilizadoIdx itemIdx = new ItemImobilizadoIdx();
        itemIdx.setParametroIndexador(indexador);
        itemIdx.setVlDepreciacao(100d);
        itemIdx.setVlDepreciacaoMensal(100d);
        item.addItemImobilizadosIdx(itemIdx);

        // A movement of type "D" for 100, using the corporate method and dated the end of January
        // 2020, is the item's only movement.
        MovimentoImobilizado movimento = new MovimentoImobilizado();
        movimento.setItemImobilizado(item);
        movimento.setDmTipoMovimento("D");
        movimento.setDmMetodoDepreciacaoImobilizado(MetodoDepreciacaoImobilizado.DEPRECIACAO_SOCIETARIA);
        movimento.setDtMovimento(new LocalDate(2020, 1, 31));
        MovimentoImobilizadoIdx movimentoIdx = new MovimentoImobilizadoIdx();
        movimentoIdx.setParametroIndexador(indexador);
        movimentoIdx.setVlMovimento(100d);
        movimento.addMovimentoImobilizadosIdx(movimentoIdx);
        item.getMovimentosImobilizados().add(movimento);

        // The method passed in matches the movement's method; afterwards both values must be 100
        // minus 100, that is 0.
        service.atualizaValoresParaCancelamentoItemImobilizado(item, real, 1000d, MetodoDepreciacaoImobilizado.DEPRECIACAO_SOCIETARIA);

        Assert.assertEquals(0d, itemIdx.getVlDepreciacao(), 0d);
        Assert.assertEquals(0d, itemIdx.getVlDepreciacaoMensal(), 0d);
    }
}
