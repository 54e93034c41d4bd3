/*
 * JUnit 4 tests for GrupoNumeracaoLoteLancamento.copyTo. setUp builds a 2013 group with code 33
 * and two items, with origin codes 44 and 22, each pointing back to that group. Each test copies
 * the group into an empty instance with a fixed user name. One test checks the group-level fields
 * and the other checks each copied item.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.enums.TipoEstorno;
import com.belrifen.antara.enums.TipoNumeracao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class GrupoNumeracaoLoteLancamentoTest {

    /**
     * JUnit 4 makes a new test-class instance for each test method, so every test starts from a
     * freshly built group.
     */
    private GrupoNumeracaoLoteLancamento grupoPadrao = new GrupoNumeracaoLoteLancamento();

    @Before
    public void setUp() {
        grupoPadrao.setIdGrupoNumeracaoLoteLancamento(123);
        grupoPadrao.setAno(2013);
        grupoPadrao.setCodigo(33);
        grupoPadrao.setDescricao("Teste 33");
        // This empty list is overwritten by the two-item list set at the end of setUp.
        grupoPadrao.setGrupoNumeracaoLoteItens(new ArrayList<>());
        grupoPadrao.setSigla("ABC1");
        grupoPadrao.setTipoEstorno(TipoEstorno.AO_EFETIVAR);
        grupoPadrao.setTipoNumeracao(TipoNumeracao.ANUAL);
        grupoPadrao.setUsuarioStamp("123 abc");
        grupoPadrao.setDataStamp(new Date());

        GrupoNumeracaoLoteLancamentoItem item1 = new GrupoNumeracaoLoteLancamentoItem();
        item1.setDataStamp(new Date());
        item1.setGrupoNumeracaoLoteLancamento(grupoPadrao);
        item1.setIdGrupoNumeracaoLoteLancItem(111);
        item1.setOrigemSistema(createOrigemSistem(44, "ORSI1"));

        GrupoNumeracaoLoteLancamentoItem item2 = new GrupoNumeracaoLoteLancamentoItem();
        item2.setDataStamp(new Date());
        item2.setGrupoNumeracaoLoteLancamento(grupoPadrao);
        item2.setIdGrupoNumeracaoLoteLancItem(222);
        item2.setOrigemSistema(createOrigemSistem(22, "ORSI2"));

        // Arrays.asList gives a fixed-size list, which works here because copyTo only iterates the
        // source items and adds only to the new group's list.
        grupoPadrao.setGrupoNumeracaoLoteItens(Arrays.asList(item1, item2));
    }

    @Test
    public void test_copia_grupo_numeracao_lote_lancamento() {
        GrupoNumeracaoLoteLancamento novoGrupo = new GrupoNumeracaoLoteLancamento();
        grupoPadrao.copyTo(novoGrupo, "Usuario Exemplo");

        // assertSame checks that the strings and enums in the copy are the same instances as in
        // the source, not equal duplicates.
        assertSame(grupoPadrao.getDescricao(), novoGrupo.getDescricao());
        assertSame(grupoPadrao.getSigla(), novoGrupo.getSigla());
        assertSame(grupoPadrao.getTipoEstorno(), novoGrupo.getTipoEstorno());
        assertSame(grupoPadrao.getTipoNumeracao(), novoGrupo.getTipoNumeracao());
        // The code, id and date stamp must come back null, because copyTo clears them after the
        // bean copy.
        assertNull(novoGrupo.getCodigo());
        assertNull(novoGrupo.getIdGrupoNumeracaoLoteLancamento());
        assertNull(novoGrupo.getDataStamp());
        // The ints are widened to float with a tolerance of 1.0, so any year from 2013 to 2015
        // passes. copyTo gives 2014.
        assertEquals(grupoPadrao.getAno().intValue() + 1, novoGrupo.getAno().intValue(), 1.0F);
        assertEquals("Usuario Exemplo", novoGrupo.getUsuarioStamp());
    }

    @Test
    public void test_copia_grupo_numeracao_lote_lancamento_item() {
        GrupoNumeracaoLoteLancamento novoGrupo = new GrupoNumeracaoLoteLancamento();
        grupoPadrao.copyTo(novoGrupo, "Usuario Exemplo");

        //Item 1
        GrupoNumeracaoLoteLancamentoItem item1 = grupoPadrao.getGrupoNumeracaoLoteItens().get(0);
        // Index 0 of the copy matches item1 because copyTo keeps the source order. Equality here
        // rests on OrigemSistema's equals.
        assertEquals(item1.getOrigemSistema(), novoGrupo.getGrupoNumeracaoLoteItens().get(0).getOrigemSistema());
        // The group class has no equals override, so this checks that the copied item refers to
        // novoGrupo itself rather than to grupoPadrao.
        assertEquals(novoGrupo, novoGrupo.getGrupoNumeracaoLoteItens().get(0).getGrupoNumeracaoLoteLancamento());
        assertNull(novoGrupo.getGrupoNumeracaoLoteItens().get(0).getDataStamp());
        assertNull(novoGrupo.getGrupoNumeracaoLoteItens().get(0).getIdGrupoNumeracaoLoteLancItem());

        //Item 2
        GrupoNumeracaoLoteLancamentoItem item2 = grupoPadrao.getGrupoNumeracaoLoteItens().get(1);
        assertEquals(item2.getOrigemSistema(), novoGrupo.getGrupoNumeracaoLoteItens().get(1).getOrigemSistema());
        assertEquals(novoGrupo, novoGrupo.getGrupoNumeracaoLoteItens().get(1).getGrupoNumeracaoLoteLancamento());
        assertNull(novoGrupo.getGrupoNumeracaoLoteItens().get(1).getDataStamp());
        assertNull(novoGrupo.getGrupoNumeracaoLoteItens().get(1).getIdGrupoNumeracaoLoteLancItem());
    }

    /**
     * Builds an origin with only its code and name set, which is enough for the copy assertions.
     */
    private OrigemSistema createOrigemSistem(Integer cdOrigemSistema, String nmOrigemSistema) {
        OrigemSistema origemSistema = new OrigemSistema();
        origemSistema.setCdOrigemSistema(cdOrigemSistema);
        origemSistema.setNmOrigemSistema(nmOrigemSistema);
        return origemSistema;
    }
}
