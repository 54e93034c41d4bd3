/*
 * Describes the person (pessoa) import to the script-import framework. The base class
 * AbstractScriptImporterData asks for a script name and for the script data. This class answers
 * with the constant "pessoa" and with a builder chain that loads PessoaImport.groovy and declares
 * every column the import accepts. Each column gets a name, an English description and a value
 * type (integer, string, double or local date); some also get a maximum length, a required flag or
 * an allowed-value domain. The column names are the same strings that PessoaTemplateBuilderHelper
 * pins with withFixedField, so a rename here must be matched there.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoContribuinteIcmsEnum;
import com.belrifen.antara.system.script.importer.ImporterScriptData;

/**
 * Holds no fields; its two overrides supply everything it contributes. Fourteen columns are marked
 * required: cdPessoa, nmRazaoSocial, nmFantasia and cdEmpresa; dtCadastro and dmSituacaoPessoa;
 * and the eight yes/no role flags funcionario, cliente, fornecedor, transportador, representante,
 * avalista, cobrador and entrega. Those eight flags are exactly the columns that the
 * desativaCampos methods of PessoaTemplateBuilderHelper fix to "N", each together with its own
 * role's columns.
 */
public class PessoaScriptImporterData extends AbstractScriptImporterData{

    /**
     * Returns the constant key "pessoa" to the base class. The Groovy file is named separately, by
     * its full path in createScript, so changing one of the two does not change the other.
     */
    @Override
    protected String getScriptName() {
        return "pessoa";
    }

    /**
     * Takes the builder handed in by the base class and returns whatever its build() produces.
     * Nothing is stored in this class, so each call runs the whole chain again and declares the
     * same columns in the same order.
     */
    @Override
    protected ImporterScriptData createScript(ImporterScriptDataBuilder builder){

        return builder
                .loadScript("/com/belrifen/antara/system/script/importer/base/groovy/PessoaImport.groovy")
                .addColumn(column -> column
                        .withName("cdPessoa")
                        .withDescription("Code")
                        .asInteger()
                        .required())
                .addColumn(column -> column
                        .withName("nmRazaoSocial")
                        .withDescription("Corporate name")
                        .asString()
                        .withMaxSizeField(50)
                        .required())
                .addColumn(column -> column
                        .withName("nmFantasia")
                        .withDescription("Commercial name")
                        .asString()
                        .withMaxSizeField(40)
                        .required())
                .addColumn(column -> column
                        .withName("cdEmpresa")
                        .withDescription("Company code")
                        .asInteger()
                        .required())
                .addColumn(column -> column
                        .withName("cdPessoaMatriz")
                        .withDescription("Headquartes")
                        .asInteger())
                .addColumn(column -> column
                        .withName("dmIdentificaPessoa")
                        .withDescription("Person type")
                        .asString()
                        .domain("identificaPessoa"))
                .addColumn(column -> column
                        .withName("dmCnpjCpf")
                        .withDescription("CNPJ / CPF")
                        .asString())
                .addColumn(column -> column
                        .withName("txDocumentoEstrangeiro")
                        .withDescription("Foreign document")
                        .asString()
                        .withMaxSizeField(20))
                .addColumn(column -> column
                        .withName("nrInscricaoEstadual")
                        .withDescription("State register")
                        .asString()
                        .withMaxSizeField(16))
                .addColumn(column -> column
                        .withName("tipoContribuinteIcms")
                        .withDescription("ICMS contributor type")
                        .asString()
                        .domain(TipoContribuinteIcmsEnum.class))
                .addColumn(column -> column
                        .withName("nrInscricaoMunicipal")
                        .withDescription("Municipal register")
                        .asString()
                        .withMaxSizeField(16))
                .addColumn(column -> column
                        .withName("nmEndereco")
                        .withDescription("Address")
                        .asString()
                        .withMaxSizeField(60))
                .addColumn(column -> column
                        .withName("nrEndereco")
                        .withDescription("Number")
                        .asString())
                        .addColumn(column -> column
                        .withName("txComplemento")
                        .withDescription("Complement")
                        .asString()
                        .withMaxSizeField(60))
                .addColumn(column -> column
                        .withName("nmBairro")
                        .withDescription("District")
                        .asString()
                        .withMaxSizeField(60))
                .addColumn(column -> column
                        .withName("dmCep")
                        .withDescription("Post code")
                        .asString())
                .addColumn(column -> column
                        .withName("nrCaixaPostal")
                        .withDescription("P.O. Box")
                        .asString())
                .addColumn(column -> column
                        .withName("idCidade")
                        .withDescription("City by Code")
                        .asInteger())
                .addColumn(column -> column
                        .withName("nmCidade")
                        .withDescription("City by Name")
                        .asString())
                .addColumn(column -> column
                        .withName("txEmail")
                        .withDescription("E-mail")
                        .asString()
                        .withMaxSizeField(60))
                .addColumn(column -> column
                        .withName("idRamoAtividade")
                        .withDescription("Activity")
                        .asInteger())
                .addColumn(column -> column
                        .withName("txObs")
                        .withDescription("Remark")
                        .asString()
                        .withMaxSizeField(500))
                .addColumn(column -> column
                        .withName("dtCadastro")
                        .withDescription("Register date")
                        .asLocalDate()
                        .required())
                .addColumn(column -> column
                        .withName("dmSituacaoPessoa")
                        .withDescription("Situation")
                        .asString()
                        .domain("ativoInativo")
                        .required())
                .addColumn(column -> column
                        .withName("dtFundacao")
                        .withDescription("Foundation date")
                        .asLocalDate())
                .addColumn(column -> column
                        .withName("cdModalidadePagamento")
                        .withDescription("Payment type")
                        .asString())
                .addColumn(column -> column
                        .withName("idCondicaoPagamento")
                        .withDescription("Payment condition")
                        .asInteger())
                .addColumn(column -> column
                        .withName("cdPessoaTransportadora")
                        .withDescription("Transport company")
                        .asInteger())
                .addColumn(column -> column
                        .withName("idIndiceEconomico")
                        .withDescription("Economic index")
                        .asInteger())
                .addColumn(column -> column
                        .withName("cdEventoFinanceiro")
                        .withDescription("Financial event")
                        .asString())
                .addColumn(column -> column
                        .withName("idIndiceEconomicoFaturamento")
                        .withDescription("Economic index billing")
                        .asInteger())
                .addColumn(column -> column
                        .withName("cdPessoaCliente")
                        .withDescription("Person code customer")
                        .asString())
                .addColumn(column -> column
                        .withName("txContatoPessoa")
                        .withDescription("Contact")
                        .asString()
                        .withMaxSizeField(100))
                .addColumn(column -> column
                        .withName("txCargoContato")
                        .withDescription("Contact position")
                        .asString())
                .addColumn(column -> column
                        .withName("txTelefoneContato")
                        .withDescription("Contact phone")
                        .asString())
                .addColumn(column -> column
                        .withName("txEmailContato")
                        .withDescription("Contact e-mail")
                        .asString())
                .addColumn(column -> column
                        .withName("txCPFContato")
                        .withDescription("Contact CNPJ/CPF")
                        .asString())
                .addColumn(column -> column
                        .withName("dmTipoTelefoneCliente")
                        .withDescription("Person phone type")
                        .asString()
                        .domain("tipoTelefone"))
                .addColumn(column -> column
                        .withName("txTelefoneCliente")
                        .withDescription("Person phone nr")
                        .asString())
                .addColumn(column -> column
                        .withName("funcionario")
                        .withDescription("Is employee")
                        .asString()
                        .domain(SimNao.class)
                        .required())
                .addColumn(column -> column
                        .withName("cdCargoFuncionario")
                        .withDescription("Employee position")
                        .asString())
                .addColumn(column -> column
                        .withName("cdPessoaSupervisor")
                        .withDescription("Supervisor")
                        .asInteger())
                .addColumn(column -> column
                        .withName("cdGrupoPessoaFuncionario")
                        .withDescription("Employee person group")
                        .asInteger())
                .addColumn(column -> column
                        .withName("cdTurno")
                        .withDescription("Shift")
                        .asString())
                .addColumn(column -> column
                        .withName("cdTipoEstruturaGerencial")
                        .withDescription("Structure type")
                        .asInteger())
                .addColumn(column -> column
                        .withName("cdEstruturaGerencial")
                        .withDescription("Managerial structure")
                        .asInteger())
                .addColumn(column -> column
                        .withName("cdCbo")
                        .withDescription("CBO code")
                        .asString())
                .addColumn(column -> column
                        .withName("cdPis")
                        .withDescription("PIS code")
                        .asString()
                        .withMaxSizeField(12))
                .addColumn(column -> column
                        .withName("qtDependenteIrrf")
                        .withDescription("Dependant amount")
                        .asInteger())
                .addColumn(column -> column
                        .withName("cliente")
                        .withDescription("Is customer")
                        .asString()
                        .domain(SimNao.class)
                        .required())
                .addColumn(column -> column
                        .withName("nrSerieAtual")
                        .withDescription("invoiceSeries")
                        .asString())
                .addColumn(column -> column
                        .withName("cdPessoaAvalista")
                        .withDescription("Guarantor")
                        .asInteger())
                .addColumn(column -> column
                        .withName("cdPortador")
                        .withDescription("Bearer")
                        .asInteger())
                .addColumn(column -> column
                        .withName("dmSituacaoFinanceira")
                        .withDescription("Financial situation")
                        .asString()
                        .domain("situacaoFinanceira"))
                .addColumn(column -> column
                        .withName("nrSuframa")
                        .withDescription("Suframa nr")
                        .asString()
                        .withMaxSizeField(20))
                .addColumn(column -> column
                        .withName("dmSimples")
                        .withDescription("Simple")
                        .asString()
                        .domain(SimNao.class))
                .addColumn(column -> column
                        .withName("agencia")
                        .withDescription("Agency")
                        .asString())
                .addColumn(column -> column
                        .withName("contaCorrente")
                        .withDescription("Bank account")
                        .asString()
                        .withMaxSizeField(30))
                .addColumn(column -> column
                        .withName("dmTipoContaBancaria")
                        .withDescription("Account type")
                        .asString()
                        .domain("tipoContaBancaria"))
                .addColumn(column -> column
                        .withName("cdGrupoPessoaCliente")
                        .withDescription("Customer person group")
                        .asInteger())
                .addColumn(column -> column
                        .withName("cdPessoaRedespacho")
                        .withDescription("Reshipping")
                        .asInteger())
                .addColumn(column -> column
                        .withName("cdTipoFrete")
                        .withDescription("Freight type")
                        .asString())
                .addColumn(column -> column
                        .withName("dmViaTransporte")
                        .withDescription("Transport way")
                        .asString()
                        .domain("viaTransporte"))
                .addColumn(column -> column
                        .withName("dmLocalInspecao")
                        .withDescription("Inspection place")
                        .asString()
                        .domain("localInspecao"))
                .addColumn(column -> column
                        .withName("txEspecie")
                        .withDescription("Species")
                        .asString()
                        .withMaxSizeField(20))
                .addColumn(column -> column
                        .withName("txMarca")
                        .withDescription("Mark")
                        .asString()
                        .withMaxSizeField(20))
                .addColumn(column -> column
                        .withName("idZonaVenda")
                        .withDescription("Sales area")
                        .asInteger())
                .addColumn(column -> column
                        .withName("cdUnidadeMedida")
                        .withDescription("Measure unit")
                        .asString())
                .addColumn(column -> column
                        .withName("idTextoGeral")
                        .withDescription("General text")
                        .asInteger())
                .addColumn(column -> column
                        .withName("nrPrioridade")
                        .withDescription("Priority")
                        .asInteger())
                .addColumn(column -> column
                        .withName("nmNacionalidade")
                        .withDescription("Nationality")
                        .asString())
                .addColumn(column -> column
                        .withName("nmNaturalidade")
                        .withDescription("Naturality")
                        .asString())
                .addColumn(column -> column
                        .withName("dmEstadoCivil")
                        .withDescription("Marital status")
                        .asString()
                        .domain("estadoCivil"))
                .addColumn(column -> column
                        .withName("dmSexo")
                        .withDescription("Gender")
                        .asString()
                        .domain("sexo"))
                .addColumn(column -> column
                        .withName("qtFilhos")
                        .withDescription("Children")
                        .asInteger())
                .addColumn(column -> column
                        .withName("dmCasaPropria")
                        .withDescription("House ownership")
                        .asString()
                        .domain(SimNao.class))
                .addColumn(column -> column
                        .withName("txTempoResidencia")
                        .withDescription("Residence time")
                        .asString())
                .addColumn(column -> column
                        .withName("nmLocador")
                        .withDescription("Lessor")
                        .asString())
                .addColumn(column -> column
                        .withName("nrDiaPagamento")
                        .withDescription("Pay day")
                        .asInteger())
                .addColumn(column -> column
                        .withName("dmTipoDiaPagamento")
                        .withDescription("Pay day type")
                        .asString()
                        .domain("tipoDiaPagamento"))
                .addColumn(column -> column
                        .withName("txEnderecoCobranca")
                        .withDescription("Payment - address")
                        .asString()
                        .withMaxSizeField(185))
                .addColumn(column -> column
                        .withName("txBairroCobranca")
                        .withDescription("Payment - district")
                        .asString()
                        .withMaxSizeField(60))
                .addColumn(column -> column
                        .withName("idCidadeCobranca")
                        .withDescription("Payment - city")
                        .asInteger())
                .addColumn(column -> column
                        .withName("dmCepCobranca")
                        .withDescription("Payment - post code")
                        .asString())
                .addColumn(column -> column
                        .withName("nmInformante")
                        .withDescription("Commercial reference - informer")
                        .asString()
                        .withMaxSizeField(20))
                .addColumn(column -> column
                        .withName("nmEmpresa")
                        .withDescription("Commercial reference - company")
                        .asString()
                        .withMaxSizeField(20))
                .addColumn(column -> column
                        .withName("tfTxInformacao")
                        .withDescription("Commercial reference - information")
                        .asString()
                        .withMaxSizeField(200))
                .addColumn(column -> column
                        .withName("qtCompras")
                        .withDescription("Commercial reference - purchase qty")
                        .asInteger())
                .addColumn(column -> column
                        .withName("qtMediaParcelas")
                        .withDescription("Commercial reference - quotas avg qty")
                        .asInteger())
                .addColumn(column -> column
                        .withName("vlMedioPrestacoes")
                        .withDescription("Commercial reference - quotas avg value")
                        .asDouble())
                .addColumn(column -> column
                        .withName("dtCadastroRefComercial")
                        .withDescription("Commercial reference - register date")
                        .asLocalDate())
                .addColumn(column -> column
                        .withName("dtUltimaCompraRefComercial")
                        .withDescription("Commercial reference - last purchase date")
                        .asLocalDate())
                .addColumn(column -> column
                        .withName("dtAtualizacaoRefComercial")
                        .withDescription("Commercial reference - updating date")
                        .asLocalDate())
                .addColumn(column -> column
                        .withName("cdsPessoasRepresentantes")
                        .withDescription("Customer representatives (comma separated)")
                        .asString())
                .addColumn(column -> column
                        .withName("dmTipoEnderecoExportacao")
                        .withDescription("Export address - address type")
                        .asString()
                        .domain("tipoInvoiceEndereco"))
                .addColumn(column -> column
                        .withName("nmInvoiceEnderecoExportacao")
                        .withDescription("Export address - invoice address")
                        .asString())
                .addColumn(column -> column
                        .withName("nmAddressExportacao1")
                        .withDescription("Export address - address 1")
                        .asString()
                        .withMaxSizeField(50))
                .addColumn(column -> column
                        .withName("nmAddressExportacao2")
                        .withDescription("Export address - address 2")
                        .asString()
                        .withMaxSizeField(50))
                .addColumn(column -> column
                        .withName("nmAddressExportacao3")
                        .withDescription("Export address - address 3")
                        .asString()
                        .withMaxSizeField(50))
                .addColumn(column -> column
                        .withName("nmAddressExportacao4")
                        .withDescription("Export address - address 4")
                        .asString())
                .addColumn(column -> column
                        .withName("nmContatoExportacao")
                        .withDescription("Export address - contact")
                        .asString()
                        .withMaxSizeField(50))
                .addColumn(column -> column
                        .withName("txTelefoneExportacao")
                        .withDescription("Export address - phone")
                        .asString()
                        .withMaxSizeField(30))
                .addColumn(column -> column
                        .withName("txFaxExportacao")
                        .withDescription("Export address - fax")
                        .asString()
                        .withMaxSizeField(30))
                .addColumn(column -> column
                        .withName("fornecedor")
                        .withDescription("Is supplier")
                        .asString()
                        .domain(SimNao.class)
                        .required())
                .addColumn(column -> column
                        .withName("cdPessoaEndosso")
                        .withDescription("Endorsement")
                        .asInteger())
                .addColumn(column -> column
                        .withName("nrCartaoDebito")
                        .withDescription("Debit card")
                        .asString())
                .addColumn(column -> column
                        .withName("cdGrupoPessoaFornecedor")
                        .withDescription("Supplier person group")
                        .asInteger())
                .addColumn(column -> column
                        .withName("nmSwift")
                        .withDescription("Swift")
                        .asString()
                        .withMaxSizeField(50))
                .addColumn(column -> column
                        .withName("dtLicencaAmbiental")
                        .withDescription("Environmental license date")
                        .asLocalDate())
                .addColumn(column -> column
                        .withName("peRecorte")
                        .withDescription("Correction factor % trimmings")
                        .asDouble())
                .addColumn(column -> column
                        .withName("idAgenciador")
                        .withDescription("Agent")
                        .asInteger())
                .addColumn(column -> column
                        .withName("txEmailFornecedor")
                        .withDescription("Supplier e-mail")
                        .asString()
                        .withMaxSizeField(490))
                .addColumn(column -> column
                        .withName("cdLetraFornecedor")
                        .withDescription("Supplier letter")
                        .asString())
                .addColumn(column -> column
                        .withName("transportador")
                        .withDescription("Is transport company")
                        .asString()
                        .domain(SimNao.class)
                        .required())
                .addColumn(column -> column
                        .withName("cdGrupoPessoaTransportador")
                        .withDescription("Transport company person group")
                        .asInteger())
                .addColumn(column -> column
                        .withName("nrPlacaVeiculo")
                        .withDescription("Car plate")
                        .asString())
                .addColumn(column -> column
                        .withName("cdUnidadeFederativaVeiculo")
                        .withDescription("Car state")
                        .asString())
                .addColumn(column -> column
                        .withName("nrPlacaCarreta")
                        .withDescription("Truck plate")
                        .asString())
                .addColumn(column -> column
                        .withName("cdUnidadeFederativaCarreta")
                        .withDescription("Truck state")
                        .asString())
                .addColumn(column -> column
                        .withName("inscricaoInss")
                        .withDescription("INSS registration")
                        .asString()
                        .withMaxSizeField(11))
                .addColumn(column -> column
                        .withName("pisPasep")
                        .withDescription("PIS/PASEP")
                        .asString()
                        .withMaxSizeField(11))
                .addColumn(column -> column
                        .withName("rgTransportador")
                        .withDescription("RG")
                        .asInteger())
                .addColumn(column -> column
                        .withName("expedicaoRg")
                        .withDescription("RG issued by")
                        .asString())
                .addColumn(column -> column
                        .withName("cdUnidadeFederativaTransportador")
                        .withDescription("Transport copany state")
                        .asString())
                .addColumn(column -> column
                        .withName("cnhTransportador")
                        .withDescription("CNH")
                        .asInteger())
                .addColumn(column -> column
                        .withName("representante")
                        .withDescription("Is representative")
                        .asString()
                        .domain(SimNao.class)
                        .required())
                .addColumn(column -> column
                        .withName("cdGrupoPessoaRepresentante")
                        .withDescription("Representative person group")
                        .asInteger())
                .addColumn(column -> column
                        .withName("nrCore")
                        .withDescription("Num. core")
                        .asString())
                .addColumn(column -> column
                        .withName("peIrrf")
                        .withDescription("% IRRF")
                        .asDouble())
                .addColumn(column -> column
                        .withName("txAreaAtuacao")
                        .withDescription("Working area")
                        .asString()
                        .withMaxSizeField(80))
                .addColumn(column -> column
                        .withName("dtAdmissao")
                        .withDescription("Admission date")
                        .asLocalDate())
                .addColumn(column -> column
                        .withName("avalista")
                        .withDescription("Is backer")
                        .asString()
                        .domain(SimNao.class)
                        .required())
                .addColumn(column -> column
                        .withName("cdGrupoPessoaAvalista")
                        .withDescription("Backer person group")
                        .asInteger())
                .addColumn(column -> column
                        .withName("cobrador")
                        .withDescription("Is receiver")
                        .asString()
                        .domain(SimNao.class)
                        .required())
                .addColumn(column -> column
                        .withName("cdGrupoPessoaCobrador")
                        .withDescription("Receiver person group")
                        .asInteger())
                .addColumn(column -> column
                        .withName("entrega")
                        .withDescription("Is delivery")
                        .asString()
                        .domain(SimNao.class)
                        .required())
                .addColumn(column -> column
                        .withName("cdGrupoPessoaEntrega")
                        .withDescription("Delivery person group")
                        .asInteger())
                .build();
    }

}
