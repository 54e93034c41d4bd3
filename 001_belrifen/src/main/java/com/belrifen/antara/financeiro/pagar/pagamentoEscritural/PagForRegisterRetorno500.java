/*
 * Parses one 500-character detail line of a bank return file into final fields. Null or
 * wrong-length lines are rejected with PagamentoEscrituralException. The constants are 0-based
 * String.substring bounds, start inclusive and end exclusive, except where a line notes otherwise.
 * Callers use isTitulo or isMovtoBancario to decide whether the line is matched against a payable
 * parcel or a bank movement through the matching hasSameIdAs overload.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.exceptions.PagamentoEscrituralException;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class PagForRegisterRetorno500 implements RemessaLine {

    /**
     * The id occupies the fifteen characters at 0-based indexes 120 to 134 and is trimmed before
     * parsing.
     */
    private final int POSICAO_INICIAL_ID = 120 ;
    private final int POSICAO_FINAL_ID = 135 ;

    /**
     * The payment date is the eight characters at indexes 265 to 272, parsed with the pattern
     * yyyyMMdd.
     */
    private final int POSICAO_INICIAL_DATA_PAGAMENTO = 265 ;
    private final int POSICAO_FINAL_DATA_PAGAMENTO = 273 ;

    private final int POSICAO_INICIAL_OCORRENCIAS = 279 ;
    private final int POSICAO_FINAL_OCORRENCIAS = 289 ;

    private final int POSICAO_INICIAL_MOD = 264 ;
    private final int POSICAO_FINAL_MOD = 265 ;

    private final int POSICAO_INICIAL_SITUACAO = 277 ;
    private final int POSICAO_FINAL_SITUACAO = 278 ;

    private final int POSICAO_TIPO = 289 ;

    private final int POSICAO_INICIAL_COD = 290 ;
    private final int POSICAO_FINAL_COD = 291 ;

    /**
     * Saldo spans indexes 296 to 309, fourteen characters.
     */
    private final int POSICAO_INCIAL_SALDO =  296;
    private final int POSICAO_FINAL_SALDO = 310 ;

    private final int POSICAO_INICIAL_FUNDING =  311;
    private final int POSICAO_FINAL_FUNDING = 325 ;

    private final int POSICAO_INCIAL_SACADOR =  322;
    private final int POSICAO_FINAL_SACADOR = 371 ;

    private final String ocorrencias;
    private final LocalDate dataPagamento ;
    private final Integer id;

    private final String modalidade;
    private final String situacao;
    private final String tipo;

    private final String codMovimento;
    private final String saldo;
    private final String funding;
    private final String sacador;




    public PagForRegisterRetorno500(String p_linhaAnalizada){
        if(p_linhaAnalizada == null || p_linhaAnalizada.length() != 500){
            throw new PagamentoEscrituralException("Linha invalida");
        }

        // new Integer throws NumberFormatException when the trimmed id is blank, not numeric or
        // outside the int range, so no object is built for such a line.
        id = new Integer(p_linhaAnalizada.substring(POSICAO_INICIAL_ID, POSICAO_FINAL_ID).trim());
        // Date text that does not match yyyyMMdd makes Joda's parser throw
        // IllegalArgumentException.
        dataPagamento = convertToLocalDate(p_linhaAnalizada.substring(POSICAO_INICIAL_DATA_PAGAMENTO, POSICAO_FINAL_DATA_PAGAMENTO));
        // The occurrence codes are kept as the raw ten characters, without trimming.
        ocorrencias = p_linhaAnalizada.substring(POSICAO_INICIAL_OCORRENCIAS, POSICAO_FINAL_OCORRENCIAS);

        // a posicao final da modalidade e inclusiva
        modalidade = p_linhaAnalizada.substring(POSICAO_INICIAL_MOD, POSICAO_FINAL_MOD + 1);
        situacao = p_linhaAnalizada.substring(POSICAO_INICIAL_SITUACAO, POSICAO_FINAL_SITUACAO);

        tipo = p_linhaAnalizada.substring(POSICAO_TIPO, POSICAO_TIPO);

        codMovimento = p_linhaAnalizada.substring(POSICAO_INICIAL_COD, POSICAO_FINAL_COD);
        // Saldo, funding and sacador are stored as raw text, with no trimming or numeric
        // conversion.
        saldo = p_linhaAnalizada.substring(POSICAO_INCIAL_SALDO, POSICAO_FINAL_SALDO);
        funding = p_linhaAnalizada.substring(POSICAO_INICIAL_FUNDING, POSICAO_FINAL_FUNDING);
        sacador = p_linhaAnalizada.substring(POSICAO_INCIAL_SACADOR, POSICAO_FINAL_SACADOR);


    }

    private LocalDate convertToLocalDate(String p_data){
        return  DateTimeFormat.forPattern("yyyyMMdd").parseDateTime(p_data).toLocalDate();
    }

    public Integer getId() {
        return id;
    }

    @Override
    public String getOcorrencias() {
        return ocorrencias;
    }

    @Override
    public boolean hasSameIdentifierAs(TituloParcelaPagar p_titulo){
        return false;
    }

    public boolean hasSameIdAs(TituloParcelaPagar p_titulo){
        // Compares the parsed id with the parcel's id through Integer.equals, so a match needs an
        // Integer of equal value.
        return id.equals(p_titulo.getIdTituloParcelaPagar());
    }

    public boolean hasSameIdAs(MovimentoBancario p_movtoBanc){
        return id.equals(p_movtoBanc.getIdMovimentoBancario());
    }

    @Override
    public LocalDate getDataPagamento() {
        return dataPagamento;
    }

    public String getModalidade() {
        return modalidade;
    }

    public String getSituacao() {
        return situacao;
    }

    public String getTipo() {
        return tipo;
    }

    public String getCodMovimento() {
        return codMovimento;
    }

    public String getSaldo() {
        return saldo;
    }

    public String getFunding() {
        return funding;
    }

    public String getSacador() {
        return sacador;
    }

    /**
     * Modalidade "03" or "08" marks a bank movement; any other value, including blanks, marks a
     * parcel, so exactly one of isTitulo and isMovtoBancario is true for each line.
     */
    public boolean isTitulo(){
        return !("03".equals(modalidade) || "08".equals(modalidade));
    }

    public boolean isMovtoBancario(){
        return "03".equals(modalidade) || "08".equals(modalidade);
    }
}
