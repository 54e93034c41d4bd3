/*
 * Unit tests for ValidaVinculoRomaneioVolumeItemAbertura. Each test builds an opening with one
 * item whose batch is a mocked VolumeBatch of VOLUME type returning a mocked Volume. It then stubs
 * the order, picking-list and romaneio lookups so that exactly one link, or none, is reported.
 * Each test asserts only whether the result has errors. The mocks are created in setup and written
 * into the validator's package-private fields, because its constructor takes only the opening.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import static org.mockito.Matchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeDAO;
import com.belrifen.antara.venda.romaneio.bo.ListaSeparacaoBO;
import com.belrifen.antara.venda.romaneio.bo.RomaneioBO;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.validation.AntaraValidationResult;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.mockito.Mock;
import org.mockito.MockitoAnnotations;

public class ValidaVinculoRomaneioVolumeItemAberturaTest {


    @Mock
    PedidoVolumeDAO pedidoVolumeDAO;
    @Mock
    ListaSeparacaoBO listaSeparacaoBO;
    @Mock
    RomaneioBO romaneioBO;

  /**
   * This field is reassigned in every test, after the opening it validates has been populated.
   */
  private ValidaVinculoRomaneioVolumeItemAbertura validaVinculoRomaneioVolumeItemAbertura;


    @Before
    public void setup(){
        MockitoAnnotations.initMocks(this);
    }

    @Test
    public void test_Volume_Vinculado_A_Pedido(){
        //arrange
        ItemAberturaOP item=new ItemAberturaOP();
        // The batch is a mock so that getType and getVolume can be stubbed; without the VOLUME
        // type the validator would skip the item and raise no error.
        VolumeBatch volumeBatch= mock(VolumeBatch.class);
        item.setBatch(volumeBatch);

        AberturaOP aberturaOP=new AberturaOP();
        aberturaOP.addItemAberturaOP(item);

        Volume volume=mock(Volume.class);
        // The error messages call toFormatedString, so it is given a value instead of the mock's
        // default null.
        when(volume.toFormatedString()).thenReturn("algumVolume");
        when(volumeBatch.getType()).thenReturn(BatchType.VOLUME);
        when(volumeBatch.getVolume()).thenReturn(volume);

        // any(Volume.class) matches whatever volume the validator passes, so the stub does not
        // depend on how the volume set is built.
        when(pedidoVolumeDAO.volumePossuiVinculoPedido(any(Volume.class))).thenReturn(true);
        when(listaSeparacaoBO.isInListaSeparacao(any(Volume.class))).thenReturn(false);
        when(romaneioBO.getRomaneioVinculado(any(Volume.class))).thenReturn(null);

        validaVinculoRomaneioVolumeItemAbertura=new ValidaVinculoRomaneioVolumeItemAbertura(aberturaOP);
        // The mocks are assigned by hand because nothing performs @Resource injection in this
        // test.
        validaVinculoRomaneioVolumeItemAbertura.listaSeparacaoBO=listaSeparacaoBO;
        validaVinculoRomaneioVolumeItemAbertura.pedidoVolumeDAO=pedidoVolumeDAO;
        validaVinculoRomaneioVolumeItemAbertura.romaneioBO =romaneioBO;

        // A fresh result is created per test, so hasErrors reflects only this validate call.
        AntaraValidationResult result=new AntaraValidationResult();

        //act
        validaVinculoRomaneioVolumeItemAbertura.validate(result);


        //assert
        Assert.assertTrue(result.hasErrors());
    }

    /**
     * Only the picking-list lookup reports a link here; the test shows that this check alone is
     * enough to produce an error.
     */
    @Test
    public void test_Volume_Vinculado_A_Lista_Separacao(){
        //arrange
        ItemAberturaOP item=new ItemAberturaOP();
        VolumeBatch volumeBatch= mock(VolumeBatch.class);
        item.setBatch(volumeBatch);

        AberturaOP aberturaOP=new AberturaOP();
        aberturaOP.addItemAberturaOP(item);

        Volume volume=mock(Volume.class);
        when(volume.toFormatedString()).thenReturn("algumVolume");
        when(volumeBatch.getType()).thenReturn(BatchType.VOLUME);
        when(volumeBatch.getVolume()).thenReturn(volume);

        when(pedidoVolumeDAO.volumePossuiVinculoPedido(any(Volume.class))).thenReturn(false);
        when(listaSeparacaoBO.isInListaSeparacao(any(Volume.class))).thenReturn(true);
        when(romaneioBO.getRomaneioVinculado(any(Volume.class))).thenReturn(null);

        validaVinculoRomaneioVolumeItemAbertura=new ValidaVinculoRomaneioVolumeItemAbertura(aberturaOP);
        validaVinculoRomaneioVolumeItemAbertura.listaSeparacaoBO=listaSeparacaoBO;
        validaVinculoRomaneioVolumeItemAbertura.pedidoVolumeDAO=pedidoVolumeDAO;
        validaVinculoRomaneioVolumeItemAbertura.romaneioBO =romaneioBO;

        AntaraValidationResult result=new AntaraValidationResult();

        //act
        validaVinculoRomaneioVolumeItemAbertura.validate(result);


        //assert
        Assert.assertTrue(result.hasErrors());
    }

    /**
     * Only the romaneio lookup reports a link here, by returning a non-null romaneio.
     */
    @Test
    public void test_Volume_Vinculado_A_Romaneio(){
        //arrange
        ItemAberturaOP item=new ItemAberturaOP();
        VolumeBatch volumeBatch= mock(VolumeBatch.class);
        item.setBatch(volumeBatch);


        AberturaOP aberturaOP=new AberturaOP();
        aberturaOP.addItemAberturaOP(item);

        Volume volume=mock(Volume.class);
        when(volume.toFormatedString()).thenReturn("algumVolume");
        when(volumeBatch.getType()).thenReturn(BatchType.VOLUME);
        when(volumeBatch.getVolume()).thenReturn(volume);

        when(pedidoVolumeDAO.volumePossuiVinculoPedido(any(Volume.class))).thenReturn(false);
        when(listaSeparacaoBO.isInListaSeparacao(any(Volume.class))).thenReturn(false);
        // A real Romaneio with a number set is returned, because the validator's message calls
        // getNrRomaneio().toString().
        when(romaneioBO.getRomaneioVinculado(any(Volume.class))).thenReturn(criaRomaneio());

        validaVinculoRomaneioVolumeItemAbertura=new ValidaVinculoRomaneioVolumeItemAbertura(aberturaOP);
        validaVinculoRomaneioVolumeItemAbertura.listaSeparacaoBO=listaSeparacaoBO;
        validaVinculoRomaneioVolumeItemAbertura.pedidoVolumeDAO=pedidoVolumeDAO;
        validaVinculoRomaneioVolumeItemAbertura.romaneioBO =romaneioBO;

        AntaraValidationResult result=new AntaraValidationResult();

        //act
        validaVinculoRomaneioVolumeItemAbertura.validate(result);


        //assert
        Assert.assertTrue(result.hasErrors());
    }

    /**
     * In this negative case all three lookups report no link, so the result must stay free of
     * errors.
     */
    @Test
    public void test_Volume_Sem_Vinculo_Com_Pedido_Lista_Separacao_E_Romaneio(){
        //arrange
        ItemAberturaOP item=new ItemAberturaOP();
        VolumeBatch volumeBatch= mock(VolumeBatch.class);
        item.setBatch(volumeBatch);


        AberturaOP aberturaOP=new AberturaOP();
        aberturaOP.addItemAberturaOP(item);

        Volume volume=mock(Volume.class);
        when(volume.toFormatedString()).thenReturn("algumVolume");
        when(volumeBatch.getType()).thenReturn(BatchType.VOLUME);
        when(volumeBatch.getVolume()).thenReturn(volume);

        when(pedidoVolumeDAO.volumePossuiVinculoPedido(any(Volume.class))).thenReturn(false);
        when(listaSeparacaoBO.isInListaSeparacao(any(Volume.class))).thenReturn(false);
        when(romaneioBO.getRomaneioVinculado(any(Volume.class))).thenReturn(null);

        validaVinculoRomaneioVolumeItemAbertura=new ValidaVinculoRomaneioVolumeItemAbertura(aberturaOP);
        validaVinculoRomaneioVolumeItemAbertura.listaSeparacaoBO=listaSeparacaoBO;
        validaVinculoRomaneioVolumeItemAbertura.pedidoVolumeDAO=pedidoVolumeDAO;
        validaVinculoRomaneioVolumeItemAbertura.romaneioBO =romaneioBO;

        AntaraValidationResult result=new AntaraValidationResult();

        //act
        validaVinculoRomaneioVolumeItemAbertura.validate(result);


        //assert
        Assert.assertFalse(result.hasErrors());
    }








    /**
     * The number only needs to be non-null so that building the romaneio error message succeeds;
     * the tests never read its value.
     */
    private Romaneio criaRomaneio(){
        Romaneio r=new Romaneio();
        r.setNrRomaneio(69);
        return r;
    }
}
