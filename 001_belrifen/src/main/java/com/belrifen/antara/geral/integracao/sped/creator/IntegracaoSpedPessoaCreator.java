/*
 * Builds or updates a Pessoa from one SPED record already split into fields, which are read by
 * position. A person is reused when the CNPJ in field 5 finds one; otherwise a new one is created
 * with defaults and a numeric code taken from the integration record. The line's length picks the
 * layout: more fields than the record length plus one means the extended layout, which supplies
 * city details, postal code, dates, email and role codes. getIdentificador hands out person codes
 * from a counter that persists across records until cleanResources clears it.
 */
package com.belrifen.antara.geral.integracao.sped.creator;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.geral.bo.PessoaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.PessoaEmpresa;
import com.belrifen.antara.geral.domain.TipoPessoa;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.geral.integracao.sped.ConfiguracaoIntegracaoRegistroSped;
import com.belrifen.antara.geral.integracao.sped.IntegracaoSped;
import com.belrifen.antara.util.compartilhado.CnpjCpfFormatter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.system.XMLBusinessFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class IntegracaoSpedPessoaCreator extends AbstractIntegracaoSpedCreator {

    /**
     * Created by name through the factory; used only to seed and check person codes.
     */
    private PessoaBO pessoaBO = (PessoaBO) XMLBusinessFactory.create("PessoaBO");

    /**
     * Next candidate person code, shared by every call on this instance; null before first use and
     * after cleanResources.
     */
    private Integer codigoPessoa;

    @Override
    protected String getIdentificador(String... linhaRegistro) {
        // Passing true uses up the code, so consecutive calls return different values.
        return getCodigoPessoa(true).toString();
    }

    @Override
    protected String getIdentificadorOrigem(String... linhaRegistro) {
        // Field 2 followed by the CNPJ in field 5, or by field 6 when field 5 is blank. For
        // example, "77" with a blank field 5 and "12345678901" in field 6 gives "7712345678901".
        return linhaRegistro[2] + (StringUtils.isNotBlank(linhaRegistro[5])
                ? linhaRegistro[5] : linhaRegistro[6]);
    }

    @Override
    public Pessoa createObject(IntegracaoSped integracaoSped, String... linhaRegistro) {
        // Only a non-blank field 5 triggers the lookup, so records carrying only field 6 always
        // produce a new person.
        Pessoa pessoa = StringUtils.isNotBlank(linhaRegistro[5]) ?
                integracaoUtils.getPessoaWithCPNJ(linhaRegistro[5], false) : null;

        if (pessoa == null) {
            pessoa = new Pessoa();
            // The integration identifier must be a numeric string, otherwise parseInt throws
            // NumberFormatException.
            pessoa.setCdPessoa(Integer.parseInt(integracaoSped.getIdentificador()));
            pessoa.setDmSituacaoPessoa("A");
            pessoa.setDmSimples("S");
            pessoa.setQtDependenteIrrf(0);
            pessoa.setDtCadastro(new LocalDate());
            pessoa.setTxEmail("");
        }

        pessoa.setNmRazaoSocial(linhaRegistro[3]);
        pessoa.setNmFantasia(linhaRegistro[3]);
        pessoa.setDmCnpjCpf(StringUtils.isNotBlank(linhaRegistro[5]) ? linhaRegistro[5] : linhaRegistro[6]);
        pessoa.setNrInscricaoEstadual(linhaRegistro[7]);
        pessoa.setNrSuframa(linhaRegistro[9]);
        pessoa.setNmEndereco(linhaRegistro[10]);
        pessoa.setNrEndereco(linhaRegistro[11]);
        pessoa.setTxComplemento(linhaRegistro[12]);
        pessoa.setNmBairro(linhaRegistro[13]);

        // Extended layout carries extra fields beyond the standard SPED record
        if (linhaRegistro.length > integracaoSped.getRegistroSped().getLength() + 1) {
            // Example: with a record length of 20, a 22-field line takes this branch and a
            // 21-field line does not.
            pessoa.setCidade(integracaoUtils.getCidade(linhaRegistro[8], linhaRegistro[19], linhaRegistro[20], true));
            pessoa.setDmCep(linhaRegistro[14]);
            pessoa.setDtCadastro(DateUtils.parseLocalDate(linhaRegistro[15], "ddMMyyyy"));
            pessoa.setTxEmail(linhaRegistro[16]);
            pessoa.setNmFantasia(linhaRegistro[17]);
            // Field 18 holds a single role code, so this layout adds at most one new role.
            pessoa.setTiposPessoas(createTiposPessoas(pessoa, integracaoSped, linhaRegistro[18]));
        } else {
            pessoa.setCidade(integracaoUtils.getCidade(linhaRegistro[8], null, null, false));
            // The standard layout always asks for roles "C" and "F".
            pessoa.setTiposPessoas(createTiposPessoas(pessoa, integracaoSped, "C", "F"));
        }

        // Falls back to the company's city when the lookup found none, because the next line reads
        // the city without a null check.
        pessoa.setCidade(pessoa.getCidade() == null ? integracaoSped.getEmpresa().getCidade() : pessoa.getCidade());
        pessoa.setUnidadeFederativa(pessoa.getCidade().getUnidadeFederativa());
        pessoa.setPessoasEmpresas(createPessoasEmpresas(integracaoSped.getEmpresa(), pessoa));

        // Must run after the federative unit and CNPJ/CPF are set, since the classification reads
        // both.
        pessoa.setDmIdentificaPessoa(getIdentificaPessoa(integracaoSped,  pessoa));

        pessoa.setTxObs("C\ufffddigo do sistema importado: " + linhaRegistro[2]);
        pessoa.setCdPessoaCliente(linhaRegistro[2]);
        pessoa.setUsuarioStamp("integracaoSped");

        return pessoa;
    }

    /**
     * Returns "E" when both countries are known and differ. Otherwise it counts the digits that
     * CnpjCpfFormatter.unformat leaves: 11 gives "F", 14 gives "J", and blank or any other length
     * gives "S".
     */
    private String getIdentificaPessoa(IntegracaoSped integracaoSped, Pessoa pessoa) {
        Empresa empresa = integracaoSped.getEmpresa();

        UnidadeFederativa unidadePessoa = pessoa.getUnidadeFederativa();
        UnidadeFederativa unidadeEmpresa = empresa.getCidade() != null ? empresa.getCidade().getUnidadeFederativa() : null;

        // If either country is unknown, the country test is skipped and the document length
        // decides.
        if (unidadePessoa != null && unidadePessoa.getPais() != null &&
                unidadeEmpresa != null && unidadeEmpresa.getPais() != null) {

            if (!unidadePessoa.getPais().equals(unidadeEmpresa.getPais())) {
                return "E";
            }
        }

        String dmCpfCnpj = CnpjCpfFormatter.unformat(pessoa.getDmCnpjCpf());

        if (StringUtils.isNotBlank(dmCpfCnpj)) {
            if (dmCpfCnpj.length() == 11) {
                return "F";
            } else if (dmCpfCnpj.length() == 14) {
                return "J";
            }
        }

        return "S";
    }

    /**
     * Throws before checking the roles when the configuration has no person group, even if every
     * requested role is already present. It appends only codes that pessoa.getTipoPessoa does not
     * already find, adding them to the person's existing list when there is one.
     */
    private List<TipoPessoa> createTiposPessoas(Pessoa pessoa, IntegracaoSped integracaoSped,
            String... dmTiposPessoas) {
        ConfiguracaoIntegracaoRegistroSped config = integracaoUtils.getConfigurationRegistroSped(
                integracaoSped.getRegistroSped(), integracaoSped.getEmpresa());

        if (config.getGrupoPessoa() == null) {
            Message message = I18nMessage.create()
                    .concatI18n("GRUPO_PESSOA").concat(" ").concatI18n("NAO_CADASTRADO").concat(" ");
            message.concatI18n("CONFIGURACOES_INTEGRACAO_SPED");

            throw new BusinessRuntimeInternationalizedException(message.end());
        }

        List<TipoPessoa> tiposPessoas = pessoa.getTiposPessoas() == null ? new ArrayList<>() : pessoa.getTiposPessoas();

        for (String dmTipoPessoa: dmTiposPessoas) {
            if (pessoa.getTipoPessoa(dmTipoPessoa) == null) {
                TipoPessoa tipoPessoa = new TipoPessoa();
                tipoPessoa.setDmTipoPessoa(dmTipoPessoa);
                tipoPessoa.setPessoa(pessoa);
                tipoPessoa.setGrupoPessoa(config.getGrupoPessoa());
                tipoPessoa.setDmSituacao("A");
                tipoPessoa.setUsuarioStamp("integracaoSped");
                tiposPessoas.add(tipoPessoa);
            }
        }

        return tiposPessoas;
    }

    /**
     * Returns the person's current list unchanged when it already links to this company by equals.
     * Otherwise it appends one new link, creating the list if it is null.
     */
    private List<PessoaEmpresa> createPessoasEmpresas(Empresa empresa, Pessoa pessoa) {
        if (CollectionsUtil.isNotEmpty(pessoa.getPessoasEmpresas())) {
            for (PessoaEmpresa pessoaEmpresa: pessoa.getPessoasEmpresas()) {
                if (pessoaEmpresa.getEmpresa().equals(empresa)) {
                    return pessoa.getPessoasEmpresas();
                }
            }
        }

        PessoaEmpresa pessoaEmpresa = new PessoaEmpresa();
        pessoaEmpresa.setEmpresa(empresa);
        pessoaEmpresa.setPessoa(pessoa);
        pessoaEmpresa.setUsuarioStamp("integracaoSped");

        List<PessoaEmpresa> pessoasEmpresas = pessoa.getPessoasEmpresas() == null ? new ArrayList<>() : pessoa.getPessoasEmpresas();
        pessoasEmpresas.add(pessoaEmpresa);

        return pessoasEmpresas;
    }

    @Override
    public void cleanResources() {
        // Clearing the counter makes the next call reseed from pessoaBO.getNovoNumeroPessoa.
        codigoPessoa = null;
        super.cleanResources();
    }

    /**
     * Example: seed 100, isCodigoValido(100) false and isCodigoValido(101) true. With incrementa
     * true the call returns 101 and leaves the counter at 102. With false it returns 101 and keeps
     * the counter at 101.
     */
    private Integer getCodigoPessoa(boolean incrementa) {
        if (this.codigoPessoa == null) {
            this.codigoPessoa = this.pessoaBO.getNovoNumeroPessoa();
        }

        // Skip codes that are already taken
        while (!this.pessoaBO.isCodigoValido(this.codigoPessoa)) {
            this.codigoPessoa++;
        }

        return incrementa ? this.codigoPessoa++ : this.codigoPessoa;
    }
}
