package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCaixa.SICOB;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

/**
 * Builds the segment P detail line of the 240-position remittance for one installment. Fields are
 * read in the constructor, and the line is produced on each toString call.
 */
public class CobEscrituralCaixa240sicobDetalheP extends RegistroPagCobEscritural {
    
    //campos utilizados para cálculos
    private Double vlTitulo;
    private Agencia agencia;
    private IndiceEconomico indice;
    private Integer nrRegistroLote;
    private String nrConvenioDetalhe;
    private RemessaCobranca remessaCobranca;    
    private TituloParcelaReceber parcelaReceber;
    private ParametroCobrancaEscritural parametro;
    private Integer cdPortador;
    
    /**
     * contaCorrente, its agencia and that agencia's portador must be non-null, since they are
     * dereferenced here. The bank code and agreement number are copied now, so later changes to
     * the account or parametro are not seen.
     */
    public CobEscrituralCaixa240sicobDetalheP(ParametroCobrancaEscritural parametro, ContaCorrente contaCorrente, RemessaCobranca remessaCobranca,
            IndiceEconomico indice, TituloParcelaReceber parcelaReceber, Integer nrRegistroLote){
        this.indice = indice;
        this.parametro = parametro;
        this.nrRegistroLote = nrRegistroLote;
        this.parcelaReceber = parcelaReceber;
        this.remessaCobranca = remessaCobranca;
        
        this.agencia = contaCorrente.getAgencia();
        this.nrConvenioDetalhe = parametro.getNrConvenioDetalhe();
        this.cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
    }

    @Override
    public String toString() {
        // Columns are appended strictly in position order. Each width must match its range in the
        // comment above it, or every later field shifts. As summed here, the widths total 240.
        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(cdPortador);
        
        // Must run before the value column (086 to 100) is written, because vlTitulo is only set
        // here. It is recomputed on every call, so repeated toString calls reflect the
        // installment's current value.
        atribuiValoresTitulos(parcelaReceber);
        
        //001 a 003;  3   1   Num(3)  Cod. do Banco na Câmara de Compensação
        writer.appendColumn(EscrituralHelper.formatNumeric(cdPortador, 3), "104");
        //004 a 007;  4   1   Num(4)  Número do Lote de Serviço
        writer.appendColumn(EscrituralHelper.formatNumeric("0001", 4), "");
        //008;    8   1   Num(1)  Tipo do registro = Detalhe
        writer.appendColumn(EscrituralHelper.formatNumeric("3", 1), "3");
        //009 a 013;  5   1   Num(5)  Número seqüencial do registro no lote
        writer.appendColumn(EscrituralHelper.formatNumeric(nrRegistroLote, 5), "3");
        //014;    14  1   Alf(1)  Código Utilizador do Segmento do Registro Detalhe = “P”
        writer.appendColumn(EscrituralHelper.formatText("P", 1), "P");        
        //015;    15  1   Alf(1)  Espaço
        writer.appendColumn(EscrituralHelper.formatText("", 1), "");        
        //016 a 017;  2   1   Num(2)  Código de Movimento de Remessa
        writer.appendColumn(EscrituralHelper.formatNumeric("01", 2), "");
        //018 a 022;  5   1   Num(5)  Agência Mantenedora da Conta
        writer.appendColumn(EscrituralHelper.formatNumeric(agencia.getCodigoAgenciaFormatado(), 5), "");
        //023; 23  1   Num(1)   Dígito Verificador da Agência (DVAG)
        writer.appendColumn(EscrituralHelper.formatText(agencia.getDigitoVerificadorAgencia(), 1), "");
        //024 a 035;  12  1   Num(12) Nº Convenio da Empresa no Banco 
        writer.appendColumn(EscrituralHelper.formatNumeric(nrConvenioDetalhe, 12), "0");
        //036;  36  1   Num(1)    Digito verificador do Convênio 
        writer.appendColumn(EscrituralHelper.formatNumeric(0, 1), "");
        //037;  1   Num(1) valor fixo 8
        writer.appendColumn(EscrituralHelper.formatNumeric(8, 1), "");        
        //038 a 046; 9 1 ALFA 9 brancos
        writer.appendColumn(EscrituralHelper.formatText("", 9), "");
        //047 a 057; 11 1 Num(11) 11 zeros
        writer.appendColumn(EscrituralHelper.formatNumeric("", 11), "0");
        //058; 1   Num(1) Carteira de Cobrança
        writer.appendColumn(EscrituralHelper.formatNumeric(remessaCobranca.getCarteiraCobranca().getTipoCarteira().getValue(), 1), "");        
        //059; 1  1 Num(1)
        writer.appendColumn(EscrituralHelper.formatNumeric(1, 1), "");        
        //060; 1  1 ALFA(1)   Código do Cadastramento
        writer.appendColumn(EscrituralHelper.formatText("2", 1), "2");
        //061; 1  1 Num(1) Tipo de Documento
        writer.appendColumn(EscrituralHelper.formatNumeric(1, 1), "");
        //062; 1  1 ALFA(1) Identificação da Emissão 
        writer.appendColumn(EscrituralHelper.formatText("1", 1), "");
        //063 a 073; 11 1 identificador do titulo/parcela na empresa
        writer.appendColumn(EscrituralHelper.formatText(parcelaReceber.getTituloReceber().getIdTituloReceber()+"-"+parcelaReceber.getIdTituloParcelaReceber(), 11), "");        
        //074 a 077 4   Brancos
        writer.appendColumn(EscrituralHelper.formatText("", 4), "");        
        //078 a 085 8 Data de vencimento
        writer.appendColumn(EscrituralHelper.formatLocalDate(parcelaReceber.getDtVencimento(), 8), "");        
        //086 a 100 15 Num Valor do Título
        writer.appendColumn(EscrituralHelper.formatNumeric(vlTitulo, 15), "");        
        //101 a 105; 5 Num(5)
        writer.appendColumn(EscrituralHelper.formatNumeric("", 5), "");        
        //106; 1   Alf(1)
        writer.appendColumn(EscrituralHelper.formatText("0", 1), "");        
        //107 a 108; 2 Espécie do título
        writer.appendColumn(EscrituralHelper.formatNumeric(remessaCobranca.getTxEspecieTitulo(), 2), "");
        
        //109; 1   ALFA(1) Aceite: A ou N
        writer.appendColumn(EscrituralHelper.formatText(remessaCobranca.getDmAceite() == SimNao.SIM ? "A" : "N", 1), "");        
        //110 a 117; 8 <DT> data de emissão do documento
        writer.appendColumn(EscrituralHelper.formatLocalDate(parcelaReceber.getTituloReceber().getDtEmissao(), 8), "");        
        
        //118; 1   Num(1) Código dos juros de mora
        writer.appendColumn(EscrituralHelper.formatNumeric(2, 1), "");        
        //119 a 126; 8 <DT>  data do juros
        writer.appendColumn(EscrituralHelper.formatLocalDate(parcelaReceber.getDtVencimento(), 8), "");                
        //127 a 141; 15 Juros de Mora
        writer.appendColumn(EscrituralHelper.formatNumeric(parametro.getVlTaxaJuro(), 15), "");        
        //142; 1 Num(1)
        writer.appendColumn(EscrituralHelper.formatNumeric("", 1), "");        
        //143 a 150; 8 <DT> Data limite do desconto
        writer.appendColumn(
                EscrituralHelper.formatLocalDate((parcelaReceber.getVlDesconto() != null ? parcelaReceber.getDtVencimento() : null), 8), "");        
        //151 a 165; 15 Desconto a ser concedido
        writer.appendColumn(
                EscrituralHelper.formatNumeric((parcelaReceber.getVlDesconto() != null ? parcelaReceber.getVlDesconto() : null), 15), "");        
        //166 a 180; Valor IOF 15
        writer.appendColumn(EscrituralHelper.formatNumeric("", 15), "");        
        //181 a 195; Abatimento 15
        writer.appendColumn(EscrituralHelper.formatNumeric("", 15), "");        
        //196 a 220; 25 identificador do titulo/parcela na empresa
        writer.appendColumn(EscrituralHelper.formatText(parcelaReceber.getTituloReceber().getIdTituloReceber()+"-"+parcelaReceber.getIdTituloParcelaReceber(), 25), "");        
        
        //221; 1   Num(1) Código para Protesto
        // 1 - Protestar
        // 3 - Não protestar
        Integer nrDiasProtesto = (parametro.getNrDiasProtesto() != null && !parametro.getNrDiasProtesto().trim().equals("") ? Integer.valueOf(parametro.getNrDiasProtesto().trim()) : 0);
        
        // nrDiasProtesto is 0 when the parameter is null or blank. Non-numeric text makes
        // Integer.valueOf throw NumberFormatException. Any value above 0 gives code 1 (protest);
        // zero or negative gives code 3.
        writer.appendColumn(EscrituralHelper.formatNumeric((nrDiasProtesto > 0 ? "1" : "3"), 1), "");
        //222 a 223 ; 2   Num(2) Número de dias para protesto
        writer.appendColumn(EscrituralHelper.formatNumeric(nrDiasProtesto, 2), "");
        //224; 1   Num(1) Código da Baixa/Devolução 
        if(nrDiasProtesto > 0){
            // When protesting, the baixa code is 2 and the return days are fixed at 000. Both
            // branches append exactly two columns (224, then 225 to 227), which keeps the currency
            // field at 228.
            writer.appendColumn(EscrituralHelper.formatNumeric(2, 1), "");
            //225 a 227; 3; Num(3) Número de dias para Devolução
            writer.appendColumn(EscrituralHelper.formatText("000", 3), "000");
        }else{
            // Without protest, the baixa code is 1 and the return days come from
            // parametro.getNrDiaMes, cut or filled to 3 positions.
            writer.appendColumn(EscrituralHelper.formatNumeric(1, 1), "");
            //225 a 227; 3; Num(3) Número de dias para Devolução
            writer.appendColumn(EscrituralHelper.formatText(parametro.getNrDiaMes(), 3), "000");
        }
        
        //228 a 229; 2 Código da Moeda
        // 09 Real
        writer.appendColumn(EscrituralHelper.formatNumeric(9, 2), "09");
        //230 a 239; 10 Uso da Empresa
        writer.appendColumn(EscrituralHelper.formatText("", 10), "");
        //240; 1
        writer.appendColumn(EscrituralHelper.formatText("", 1), "");

        return writer.toString();
    }

    /**
     * With no entries in getTitulosParcelasRecebIdx (null or empty), the plain installment value
     * is used. Otherwise the value is computed against the IndiceEconomico given to the
     * constructor.
     */
    private void atribuiValoresTitulos(TituloParcelaReceber parcelaReceber) {
        if(parcelaReceber.getTitulosParcelasRecebIdx() == null || parcelaReceber.getTitulosParcelasRecebIdx().size() == 0){
            this.vlTitulo = parcelaReceber.getVlTitulo();
        }else{
            this.vlTitulo = parcelaReceber.getVlTitulo(indice);
        }
    }
    
    @Override
    public String getIdentificador() {
        // Same identifier as the segment Q line, so both detail segments are treated as one kind
        // of record.
        return "DL";
    }
    
}
