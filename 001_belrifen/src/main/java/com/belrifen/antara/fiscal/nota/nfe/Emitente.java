/*
 * Builds the <emit> element of the NF-e from either an Empresa or a Pessoa. Each constructor fills
 * the inherited name, address, state registration and CNPJ/CPF, plus the fields specific to the
 * issuer. toXML writes them in a fixed order and uses opt for the elements that may be left out.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.fiscal.nota.nfe.validation.LengthOrEmpty;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;

public class Emitente extends IdentificacaoPessoa {

    @LengthOrEmpty(min = 1, max = 60)
    private String nomeFantasia;

    private String inscricaoEstadualSubstitutoTributario;

    @LengthOrEmpty(min = 1, max = 15)
    private String inscricaoMunicipal;

    @LengthOrEmpty(min = 1, max = 7)
    private String cnaeFiscal;

    protected String codRegTributario;

    public Emitente(Empresa empresa, ParametroNFe parametroNFe) {
        // Text fields are null-checked before trim, so a missing value stays null instead of
        // throwing.
        this.razaoSocial = empresa.getNmRazaoSocial() == null ? null : empresa.getNmRazaoSocial().trim();
        this.endereco = new EnderecoEmitente(empresa);
        // Both constructors pass "J" as the person type for the state registration, whatever the
        // source object holds.
        this.inscricaoEstadual = InscricaoEstadualFactory.create("J", empresa.getNrInscricaoEstadual());
        this.cnpjCpf = CnpjCpfFactory.create(empresa);
        this.nomeFantasia = empresa.getNmFantasia() == null ? null : empresa.getNmFantasia().trim();
        this.inscricaoMunicipal = empresa.getNrInscricaoMunicipal() == null ? null : empresa.getNrInscricaoMunicipal().trim();
        // CNAE is kept only when it has non-blank text, and it is stored untrimmed; a blank value
        // stays null, so its element is left out.
        if (empresa.getCnaeFiscal() != null && empresa.getCnaeFiscal().trim().length() > 0){
            this.cnaeFiscal = empresa.getCnaeFiscal();
        }
        // When the Empresa has no regime, the CRT falls back to the value of REGIME_NORMAL.
        this.codRegTributario = empresa.getRegimeTributario() != null ? empresa.getRegimeTributario().getValue()  : RegimeTributario.REGIME_NORMAL.getValue();
    }

    /**
     * Unlike the Empresa path, nothing is trimmed here, and CNAE and CRT stay null, so those
     * elements rely on opt.
     */
    public Emitente(Pessoa pessoa) {
        this.razaoSocial = pessoa.getNmRazaoSocial();
        this.endereco = new EnderecoEmitente(pessoa);
        this.inscricaoEstadual = InscricaoEstadualFactory.create("J", pessoa.getNrInscricaoEstadual());
        this.cnpjCpf = CnpjCpfFactory.create(pessoa);
        this.nomeFantasia = pessoa.getNmFantasia();
        this.inscricaoMunicipal = pessoa.getNrInscricaoMunicipal();
    }

    @Override
    public String toXML() {
        XMLParser parser = new XMLParser();

        parser
                .tag("<emit>")
                    .tag(cnpjCpf.toXML())
                    .tag("<xNome>${razaoSocial}</xNome>")
                    .opt("<xFant>${nomeFantasia}</xFant>")
                    .tag(endereco.toXML())
                    .tag(inscricaoEstadual.toXML())
                    .opt("<IEST>${inscricaoEstadualSubstitutoTributario}</IEST>")
                    .opt("<IM>${inscricaoMunicipal}</IM>")
                    .opt("<CNAE>${cnaeFiscal}</CNAE>")
                    .opt("<CRT>${codRegTributario}</CRT>")
                .tag("</emit>");

        return parser.parse(this);
    }
}
