/*
 * Writes one CRLF-terminated line per person with registration date, code, tax ids, name, address,
 * UF, country and CEP, in the order of the given list. Three small helpers blank the CNPJ/CPF and
 * UF for state EX and blank the country for the home country.
 */
package com.belrifen.antara.fiscal.sinco.register;

import static com.belrifen.antara.util.financeiro.EscrituralHelper.formatLocalDate;
import static com.belrifen.antara.util.financeiro.EscrituralHelper.formatText;

import com.belrifen.antara.fiscal.sinco.view.PessoaSincoView;

import java.util.List;

import org.joda.time.LocalDate;

public class CadastroPessoasSinco extends RegistroSinco {

    private List<PessoaSincoView> pessoas;
    private LocalDate dtInicial;

    public CadastroPessoasSinco(List<PessoaSincoView> pessoas, LocalDate dtInicial) {
        this.pessoas = pessoas;
        this.dtInicial = dtInicial;
    }

    @Override
    public String toString() {
        LineWriterSinco writer = new LineWriterSinco();
        for (PessoaSincoView pessoa : pessoas) {
            // Writes whichever date is earlier: a person registered before dtInicial keeps their
            // own date, while one registered on or after it is written with dtInicial, so no line
            // carries a date later than dtInicial.
            writer.appendColumn(formatLocalDate(pessoa.getDtCadastro().isBefore(dtInicial) ? pessoa.getDtCadastro() : dtInicial, 8)); // Data do cadastro, limitada à data inicial
            writer.appendColumn(formatText(pessoa.getCdPessoa().toString(), 14)); // Código da Pessoa
            writer.appendColumn(formatText(getDmCnpjCpf(pessoa.getNmEstado(), pessoa.getDmCnpjCpf()), 14)); // CNPJ/CPF - se UF-EX não deverá ser levado ao arquivo
            writer.appendColumn(formatText(pessoa.getNrInscricaoEstadual(), 14)); // Inscrição Estadual
            writer.appendColumn(formatText(pessoa.getNrInscricaoMunicipal(), 14)); // Inscrição Municipal
            writer.appendColumn(formatText(pessoa.getNmRazaoSocial(), 70)); // Razão Social
            writer.appendColumn(formatText(pessoa.getNmEndereco(), 60)); // Endereço
            writer.appendColumn(formatText(pessoa.getNmBairro(), 20)); // Bairro
            writer.appendColumn(formatText(pessoa.getNmCidade(), 20)); // Cidade
            writer.appendColumn(formatText(getNmEstado(pessoa.getNmEstado()), 2)); // UF
            writer.appendColumn(formatText(getNmPais(pessoa.getNmPais()), 20)); // País
            writer.appendColumn(formatText(pessoa.getDmCep(), 8)); // Cep
            writer.quebraLinha();
        }
        return writer.toString();
    }

    /**
     * Blanks the CNPJ/CPF when the state is EX in any letter case; a null nmEstado throws a
     * NullPointerException here and in getNmEstado.
     */
    private String getDmCnpjCpf(String nmEstado, String dmCnpjCpf) {
        if (nmEstado.equalsIgnoreCase("EX")) {
            dmCnpjCpf = "";
        }
        return dmCnpjCpf;
    }

    private String getNmEstado(String nmEstado) {
        if (nmEstado.equalsIgnoreCase("EX")) {
            return "";
        }
        return nmEstado;
    }

    /**
     * Both spellings of the home country, in any letter case, leave the country column empty; any
     * other name is written unchanged.
     */
    private String getNmPais(String nmPais) {
        if (nmPais.equalsIgnoreCase("BRASIL") || nmPais.equalsIgnoreCase("BRAZIL")) {
            return "";
        }
        return nmPais;
    }

    @Override
    public String getIdentificador() {
        return "491";
    }
}
