/*
 * Builds the opening "0000" and closing "9999" lines of the PIS/COFINS digital file block. The
 * values come from the controller passed in at construction. abertura reads the SPED parameters,
 * the period dates and the head-office company from that controller and writes them as columns of
 * one SpedHelper writer line. encerramento writes the closing label followed by getSize()
 * inherited from AbstractBloco. The same controller also supplies the list of invalid characters.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.InvalidCharacters;
import com.belrifen.antara.contabil.contabilidade.domain.sped.AbstractBloco;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.util.financeiro.LineWriter;

import java.util.List;

public class ArquivoDigitalPisCofins extends AbstractBloco {

    /**
     * Source of every value in the opening line. It is read at each call, so abertura reflects the
     * controller's state at that moment, not at construction.
     */
    private PisCofinsController controller;

    public ArquivoDigitalPisCofins(PisCofinsController controller){
        this.controller = controller;
    }

    @Override
    public String abertura() {
        // The column order is fixed by this appendColumn chain, and two columns carry
        // REGISTRO_FACULTATIVO instead of data, so adding or removing a column shifts every later
        // one. The company number goes through Long.parseLong, which throws NumberFormatException
        // on any non-digit character and drops leading zeros before SpedHelper.format receives the
        // value with 14.
        LineWriter line = SpedHelper.createWriter()
                .appendColumn(getIdentificadorAbertura())
                .appendColumn(SpedHelper.format(controller.getParametroSped().getVersaoLeiautePisCofins(), 3))
                .appendColumn(controller.getParametroSped().getFinalidadeArquivoPisCofins().getValue())
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(controller.getParametroSped().getNrReciboAnterior())
                .appendColumn(SpedHelper.format(controller.getDtInicio()))
                .appendColumn(SpedHelper.format(controller.getDtFim()))
                .appendColumn(controller.getEmpresaMatriz().getNmRazaoSocial())
                .appendColumn(SpedHelper.format(Long.valueOf(Long.parseLong(controller.getEmpresaMatriz().getNrCnpjCpf())), 14))
                .appendColumn(controller.getEmpresaMatriz().getCidade().getUnidadeFederativa().getCdUnidadeFederativa())
                .appendColumn(controller.getEmpresaMatriz().getCidade().getMunicipioIbge().getCdMunicipioIbge())
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(controller.getParametroSped().getNaturezaPessoaJuridica().getValue())
                .appendColumn(controller.getParametroSped().getTipoAtividade().getValue());
        return line.toString();
    }


    @Override
    public String encerramento() {
        LineWriter lineWriter = SpedHelper.createWriter()
                .appendColumn(getIdentificadorEncerramento())
                .appendColumn(String.valueOf(getSize()));
        return lineWriter.toString();
    }

    @Override
    public String getIdentificadorAbertura() {
        return "0000";
    }

    @Override
    public String getIdentificadorEncerramento() {
        return "9999";
    }

    public List<InvalidCharacters> getListInvalidCharacters(){
        return controller.getInvalidCharactersList();
    }


}
