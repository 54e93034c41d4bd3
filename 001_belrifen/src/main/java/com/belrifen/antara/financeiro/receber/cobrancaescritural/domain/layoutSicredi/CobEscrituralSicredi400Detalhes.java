/*
 * Turns a list of receivable parcels into the fixed-width detail lines of a 400-column Sicredi
 * remittance, one line per parcel. builder walks the list. For each parcel it first loads the
 * client's address and CEP through setDadosCliente and the parcel balance through
 * atribuiValoresTitulos into instance fields. It then appends the fields in layout order, reading
 * those fields back while formatting. calculaValorMoraDia depends on vlTitulo already holding the
 * current parcel's balance, so both loaders must run before any append. Each line ends in CRLF and
 * carries a running sequence number.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSicredi;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.service.StringCobrancaEscrituralParameters;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.EnderecoCobranca;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import java.util.List;

import org.joda.time.format.DateTimeFormat;

public class CobEscrituralSicredi400Detalhes {

    private IndiceEconomico indice;
    private RemessaCobranca remessaCobranca;
    private ParametroCobrancaEscritural parametro;
    private List<TituloParcelaReceber> listTitulosReceber;
    /**
     * Per-parcel working values, overwritten at the start of each loop iteration in builder; after
     * builder returns they still hold the last parcel's data.
     */
    private Double vlTitulo;
    private String nmEndereco;
    private String cep;

    public CobEscrituralSicredi400Detalhes(final StringCobrancaEscrituralParameters parameters){
        this(parameters.getRemessaCobranca(),parameters.getIndice(),parameters.getListTitulos(),parameters.getEmpresa());
    }
    /**
     * remessaCobranca must be non-null, because the collection parameters are read from it here
     * rather than passed in.
     */
    public CobEscrituralSicredi400Detalhes(RemessaCobranca remessaCobranca, IndiceEconomico indice, List<TituloParcelaReceber> listTitulosReceber, Empresa empresa ){

        this.indice = indice;
        this.remessaCobranca = remessaCobranca;
        this.listTitulosReceber = listTitulosReceber;
        this.parametro = remessaCobranca.getParametroCobrancaEscritural();
    }

    public String builder(){
    	
    StringBuilder builder = new StringBuilder();

       // Starts at 2 because the header record takes sequence 1 (its last field is fixed at
       // 000001), so with three parcels the detail lines are numbered 2, 3 and 4.
       Integer nrRegistroLote = 2;
       for (TituloParcelaReceber parcelaReceber : listTitulosReceber) {         
           Pessoa cliente = parcelaReceber.getTituloReceber().getCliente();
           // Must run before the address and CEP fields are appended; it assigns both fields on
           // every call, so no value carries over from the previous client.
           setDadosCliente(cliente);
           
           atribuiValoresTitulos(parcelaReceber);           
           builder.append(EscrituralHelper.formatNumeric("1",1)); //Código do Registro
           builder.append(EscrituralHelper.formatText("A",1));
           builder.append(EscrituralHelper.formatText("A",1));
           builder.append(EscrituralHelper.formatText("A",1));
           builder.append(EscrituralHelper.formatText("",12));
           builder.append(EscrituralHelper.formatText("A",1));
           builder.append(EscrituralHelper.formatText("A",1));
           builder.append(EscrituralHelper.formatText("B",1));
           builder.append(EscrituralHelper.formatText("",28));

           builder.append(EscrituralHelper.formatText("",9));
           builder.append(EscrituralHelper.formatText("",6));
           // Due date as eight digits, year first; the same date appears again below in the
           // six-position, two-digit-year form.
           builder.append(DateTimeFormat.forPattern("yyyyMMdd").print(parcelaReceber.getDtVencimento()));

           builder.append(EscrituralHelper.formatText("",1)); 
           builder.append(EscrituralHelper.formatText("S",1)); 
           builder.append(EscrituralHelper.formatText("",1));
           builder.append(EscrituralHelper.formatText("A",1));
           builder.append(EscrituralHelper.formatNumeric(0,2));
           builder.append(EscrituralHelper.formatNumeric(0,2));
           builder.append(EscrituralHelper.formatText("",4));
           builder.append(EscrituralHelper.formatNumeric(0,10)); //Código do Cliente
           builder.append(EscrituralHelper.formatNumeric(0, 4)); // Sequencial de nota 

           builder.append(EscrituralHelper.formatText("",12));

           
           // A null first instruction code is written as a blank two-position field instead of
           // failing.
           builder.append(EscrituralHelper.formatText(parametro.getCdInstrucao1() != null ? parametro.getCdInstrucao1() : "", 2));
         
           // The title number and the parcel number are joined as text before formatting, so title
           // 123, parcel 4 gives 1234, fitted to ten positions.
           builder.append(EscrituralHelper.formatNumeric((parcelaReceber.getTituloReceber().getNrTituloReceber().toString() + parcelaReceber.getNrParcela()), 10)); // Nº Registro
           builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(parcelaReceber.getDtVencimento(), 6));           
           // This writes the parcel balance under the index, the same value the
           // late-interest field further down uses.
           builder.append(EscrituralHelper.formatNumeric(vlTitulo.doubleValue(), 13));
           builder.append(EscrituralHelper.formatText("", 9));
           //CODIGO DA ESPECIE DE TITULO!
           builder.append(EscrituralHelper.formatText("A", 1));
           builder.append(EscrituralHelper.formatText((remessaCobranca.getDmAceite().getValue()),1));//"N", se for lavrado "nao aceito"
           builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(parcelaReceber.getTituloReceber().getDtEmissao(), 6));
           builder.append(EscrituralHelper.formatText("06",2)); 
           builder.append(EscrituralHelper.formatNumeric(parametro.getNrDiasProtesto(),2));
           // Interest per day, derived from vlTitulo by calculaValorMoraDia; written as zero when
           // no rate is configured.
           builder.append(EscrituralHelper.formatNumericComNumeroCasasVariavel(calculaValorMoraDia(),13,2));
           builder.append(EscrituralHelper.formatNumeric(0,6)); //Data do Juros
           builder.append(EscrituralHelper.formatNumericComNumeroCasasVariavel(parcelaReceber.getVlDesconto(),13,2));
           builder.append(EscrituralHelper.formatNumeric(0,13)); //Valor do IOF
           builder.append(EscrituralHelper.formatNumeric(0,13));
           // A person type of F gives 01; any other value, null included, gives 02.
           builder.append(EscrituralHelper.formatNumeric("F".equals(cliente.getDmIdentificaPessoa()) ? "01" : "02",1));
           builder.append(EscrituralHelper.formatNumeric(0,1));
           builder.append(EscrituralHelper.formatNumeric(cliente.getDmCnpjCpf(),14));
           builder.append(EscrituralHelper.formatText(cliente.getNmRazaoSocial(),40));
           // Address and CEP come from the setDadosCliente call for this parcel's client.
           builder.append(EscrituralHelper.formatText(nmEndereco,40));
           builder.append(EscrituralHelper.formatNumeric(0,5));
           builder.append(EscrituralHelper.formatNumeric(0,6));
           builder.append(EscrituralHelper.formatText("",1));
           builder.append(EscrituralHelper.formatText(cep,8));
           builder.append(EscrituralHelper.formatNumeric(0,5));
           builder.append(EscrituralHelper.formatNumeric(0,14));
           builder.append(EscrituralHelper.formatText("",41));
           // Sequence number of this line within the file; it is incremented only after the line
           // is closed with CRLF.
           builder.append(EscrituralHelper.formatNumeric(nrRegistroLote,6));
           builder.append("\r\n");
           nrRegistroLote++;
       }
         
        // An empty list yields an empty string.
        return builder.toString();
    }

    /**
     * Prefers the client's billing address, and falls back to the address stored on the client
     * itself only when no billing address exists.
     */
    private void setDadosCliente(Pessoa cliente){
        EnderecoCobranca enderecoCobranca = cliente.getEnderecoCobranca();
        if(enderecoCobranca != null){
            nmEndereco = enderecoCobranca.getTxEndereco();
            cep = enderecoCobranca.getPrimeirosCincoDigitosDmCep();
        }else{
            nmEndereco = cliente.getNmEndereco();
            cep = cliente.getPrimeirosCincoDigitosDmCep();
        }
    }
    
    /**
     * The balance is evaluated against the economic index given to the constructor, so every
     * parcel in one run uses the same index.
     */
    private void atribuiValoresTitulos(TituloParcelaReceber parcelaReceber){
       this.vlTitulo = parcelaReceber.getVlSaldo(indice);
    }
    
    // Juros mensais sobre o saldo, rateados em 30 dias
    private Double calculaValorMoraDia (){
		
    	// A missing rate means no daily interest.
    	if(parametro.getPeJurosMoraDias() == null){
    		return 0.00;
    	}
    	// The rate is divided by 100 before the multiplication, so it is treated as a percentage.
    	// Both steps round to two decimals, so a monthly amount of 25.00 becomes 0.83 per day.
    	Double vlMensal = DecimalUtil.multiplicar( this.vlTitulo, parametro.getPeJurosMoraDias() / 100, 2);
    	return 	DecimalUtil.dividir( vlMensal , 30, 2);
	}

 }
