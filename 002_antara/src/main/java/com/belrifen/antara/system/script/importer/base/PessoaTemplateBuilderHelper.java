/*
 * Switches off person roles in a pessoa import template by pinning columns to fixed values. Each
 * desativaCampos method takes an ImporterBusinessTemplateBuilder and sets one of the eight
 * required yes/no role columns declared in PessoaScriptImporterData to "N". It then fixes that
 * role's own columns to null, or to a zero string in three cases. The methods share no state and
 * can be combined on one builder. The last method asks PessoaTemplateSharedFieldsHelper for the
 * columns unrelated to a person type and nulls each of them.
 */
package com.belrifen.antara.system.script.importer.base;

import java.util.List;

public class PessoaTemplateBuilderHelper {

    /**
     * Fixes qtDependenteIrrf to "0" rather than null, so this integer column still gets a value.
     * cdCargoFuncionario and cdPessoaSupervisor, which sit among the employee columns in the
     * layout, are not fixed here.
     */
    public static void desativaCamposFuncionario(ImporterBusinessTemplateBuilder builder){
        builder
                .withFixedField("funcionario", "N")
                .withFixedField("cdGrupoPessoaFuncionario", null)
                .withFixedField("cdTurno", null)
                .withFixedField("cdTipoEstruturaGerencial", null)
                .withFixedField("cdEstruturaGerencial", null)
                .withFixedField("cdCbo", null)
                .withFixedField("cdPis", null)
                .withFixedField("qtDependenteIrrf", "0");
    }

    /**
     * Turns off the customer role and clears every customer-only column, including the
     * commercial-reference and export-address blocks. dmCepCobranca is the one column given "0"
     * instead of null.
     */
    public static void desativaCamposCliente(ImporterBusinessTemplateBuilder builder){
        // cdPessoaAvalista is nulled as part of the customer block. The avalista role's own method
        // clears only cdGrupoPessoaAvalista, so switching off the backer role alone leaves
        // cdPessoaAvalista unfixed.
        builder
                .withFixedField("cliente", "N")
                .withFixedField( "cdPessoaAvalista", null)
                .withFixedField( "dmSituacaoFinanceira", null)
                .withFixedField( "nrSuframa", null)
                .withFixedField( "dmSimples", null)
                .withFixedField( "cdGrupoPessoaCliente", null)
                .withFixedField( "cdPessoaRedespacho", null)
                .withFixedField( "dmViaTransporte", null)
                .withFixedField( "dmLocalInspecao", null)
                .withFixedField( "txEspecie", null)
                .withFixedField( "txMarca", null)
                .withFixedField( "idZonaVenda", null)
                .withFixedField( "cdUnidadeMedida", null)
                .withFixedField( "idTextoGeral", null)
                .withFixedField( "nrPrioridade", null)
                .withFixedField( "nmNacionalidade", null)
                .withFixedField( "nmNaturalidade", null)
                .withFixedField( "dmEstadoCivil", null)
                .withFixedField( "dmSexo", null)
                .withFixedField( "qtFilhos", null)
                .withFixedField( "dmCasaPropria", null)
                .withFixedField( "txTempoResidencia", null)
                .withFixedField( "nmLocador", null)
                .withFixedField( "nrDiaPagamento", null)
                .withFixedField( "dmTipoDiaPagamento", null)
                .withFixedField( "txEnderecoCobranca", null)
                .withFixedField( "txBairroCobranca", null)
                .withFixedField( "idCidadeCobranca", null)
                .withFixedField( "dmCepCobranca", "0")
                .withFixedField( "nmInformante", null)
                .withFixedField( "nmEmpresa", null)
                .withFixedField( "tfTxInformacao", null)
                .withFixedField( "qtCompras", null)
                .withFixedField( "qtMediaParcelas", null)
                .withFixedField( "vlMedioPrestacoes", null)
                .withFixedField( "dtCadastroRefComercial", null)
                .withFixedField( "dtUltimaCompraRefComercial", null)
                .withFixedField( "dtAtualizacaoRefComercial", null)
                .withFixedField( "cdsPessoasRepresentantes", null)
                .withFixedField( "dmTipoEnderecoExportacao", null)
                .withFixedField( "nmInvoiceEnderecoExportacao", null)
                .withFixedField( "nmAddressExportacao1", null)
                .withFixedField( "nmAddressExportacao2", null)
                .withFixedField( "nmAddressExportacao3", null)
                .withFixedField( "nmAddressExportacao4", null)
                .withFixedField( "nmContatoExportacao", null)
                .withFixedField( "txTelefoneExportacao", null)
                .withFixedField( "txFaxExportacao", null);
    }

    /**
     * peRecorte, declared as a double, is fixed to the text "0.0". Every other supplier column
     * here is fixed to null.
     */
    public static void desativaCamposFornecedor(ImporterBusinessTemplateBuilder builder){
        builder
                .withFixedField("fornecedor", "N")
                .withFixedField("cdPessoaEndosso", null)
                .withFixedField("cdGrupoPessoaFornecedor", null)
                .withFixedField("nmSwift", null)
                .withFixedField("dtLicencaAmbiental", null)
                .withFixedField("peRecorte", "0.0")
                .withFixedField("idAgenciador", null)
                .withFixedField("txEmailFornecedor", null)
                .withFixedField("cdLetraFornecedor", null);
    }

    /**
     * Clears both vehicle plates and their states, along with the INSS, PIS/PASEP, RG and CNH
     * columns of the transport role, which makes eleven nulls after the flag.
     */
    public static void desativaCamposTransportador(ImporterBusinessTemplateBuilder builder){
        builder
                .withFixedField("transportador", "N")
                .withFixedField("cdGrupoPessoaTransportador", null)
                .withFixedField("nrPlacaVeiculo", null)
                .withFixedField("cdUnidadeFederativaVeiculo", null)
                .withFixedField("nrPlacaCarreta", null)
                .withFixedField("cdUnidadeFederativaCarreta", null)
                .withFixedField("inscricaoInss", null)
                .withFixedField("pisPasep", null)
                .withFixedField("rgTransportador", null)
                .withFixedField("expedicaoRg", null)
                .withFixedField("cdUnidadeFederativaTransportador", null)
                .withFixedField("cnhTransportador", null);
    }

    /**
     * Nulls the representative's group, nrCore, peIrrf, working area and admission date. peIrrf
     * gets null here, unlike peRecorte in the supplier method, which gets "0.0".
     */
    public static void desativaCamposRepresentante(ImporterBusinessTemplateBuilder builder){
        builder
                .withFixedField("representante", "N")
                .withFixedField("cdGrupoPessoaRepresentante", null)
                .withFixedField("nrCore", null)
                .withFixedField("peIrrf", null)
                .withFixedField("txAreaAtuacao", null)
                .withFixedField("dtAdmissao", null);
    }

    /**
     * Each of the last three roles has only a group column besides its flag, so its method fixes
     * just two columns.
     */
    public static void desativaCamposAvalista(ImporterBusinessTemplateBuilder builder){
        builder
                .withFixedField("avalista", "N")
                .withFixedField("cdGrupoPessoaAvalista", null);
    }

    public static void desativaCamposCobrador(ImporterBusinessTemplateBuilder builder){
        builder
                .withFixedField("cobrador", "N")
                .withFixedField("cdGrupoPessoaCobrador", null);
    }

    public static void desativaCamposEntrega(ImporterBusinessTemplateBuilder builder){
        builder
                .withFixedField("entrega", "N")
                .withFixedField("cdGrupoPessoaEntrega", null);
    }

    /**
     * Fixes to null every name returned for tipoPessoa. An empty list leaves the builder
     * unchanged, and a name that appears twice is simply fixed twice.
     */
    public static void desativaCamposCompartilhadosNaoRelacionadosCom(ImporterBusinessTemplateBuilder builder,
                                                                      String tipoPessoa){
        // A new helper is made on each call, and nothing from it is kept after the method returns.
        PessoaTemplateSharedFieldsHelper helper = new  PessoaTemplateSharedFieldsHelper();
        List<String> camposNaoRelacionados = helper.getCamposNaoRelacionadosCom(tipoPessoa);

        // A name that one of the role methods above has also fixed gets fixed a second time, here
        // with null. Which value the builder keeps is decided by ImporterBusinessTemplateBuilder.
        for(String campo: camposNaoRelacionados){
            builder.withFixedField(campo, null);
        }

    }

}
