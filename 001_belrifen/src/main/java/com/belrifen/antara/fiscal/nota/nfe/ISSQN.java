/*
 * Builds the ISSQN group for a service item from its Issqn record. Amounts and the municipality
 * code are copied directly. The ISS requirement and incentive flag are taken from the item's
 * nature when it has one. toXML writes all of them with cSitTrib last.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoExigibilidadeISS;
import com.belrifen.antara.enums.TributacaoISSQN;
import com.belrifen.antara.fiscal.nota.Issqn;
import com.belrifen.antara.fiscal.nota.nfe.util.EnumDomainReplacer;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/*
ISSQN recolhido para o município definido em cMunFG
TAG      DESCRIÇÃO
vBC      Valor da Base de Cálculo do ISSQN
vAliq    Alíquota do ISSQN
vISSQN   Valor do ISSQN
cMunFG   Código de Município de Ocorrência do Fato Gerador do ISSQN
cListServ Item da Lista de Serviços
 */
public class ISSQN implements NfeXML {

    @NotNull
    private Double vBC;

    @NotNull
    private Double vAliq;

    @NotNull
    private Double vISSQN;

    @NotEmpty
    @Length(max = 7)
    private String cMunFG;

    private TributacaoISSQN cSitTrib;
    protected TipoExigibilidadeISS exigibilidadeISS;
    protected String indIncentivo;

    @NotEmpty
    private String cListServ;

    public ISSQN(Issqn issqn) {
        this.vBC = issqn.getVlBaseCalculo();
        this.vISSQN = issqn.getVlImposto();
        this.vAliq = issqn.getPeAliquota();
        this.cMunFG = issqn.getMunicipioIbge().getCdMunicipioIbge();
        this.cListServ = "";
        // cSitTrib is set to TributacaoISSQN.NORMAL for every instance, so the Issqn passed in
        // does not affect it.
        this.cSitTrib = TributacaoISSQN.NORMAL;


        // Without an item nature, both the requirement and the incentive indicator end up null.
        // They are still written with tag, not opt.
        exigibilidadeISS = issqn.getItemNotaFiscal().getItemNatureza() == null ? null : issqn.getItemNotaFiscal().getItemNatureza().getDmTipoExigibilidadeISS();
        SimNao dmIndicadorIncentivoFiscal = issqn.getItemNotaFiscal().getItemNatureza() == null ? null : issqn.getItemNotaFiscal().getItemNatureza().getDmIndicadorIncentivoFiscal();

        // Maps the incentive flag to text: SIM gives "1", any other non-null value gives "2", and
        // null stays null.
        indIncentivo = dmIndicadorIncentivoFiscal == null ? null : (SimNao.SIM.equals(dmIndicadorIncentivoFiscal) ? "1" : "2");
    }

    @Override
    public String toXML() {
        XMLParser xmlParser = new XMLParser()
                .tag("<ISSQN>")
                .tag("<vBC>${vBC}</vBC>",2)
                .tag("<vAliq>${vAliq}</vAliq>",2)
                .tag("<vISSQN>${vISSQN}</vISSQN>",2)
                .tag("<cMunFG>${cMunFG}</cMunFG>")
                .tag("<cListServ>${cListServ}</cListServ>");

        // indISS and indIncentivo follow cListServ, and cSitTrib comes after them just before the
        // closing tag, so appending new tags between these calls changes the element order.
        xmlParser.tag("<indISS>${exigibilidadeISS}</indISS>", new EnumDomainReplacer())
                .tag("<indIncentivo>${indIncentivo}</indIncentivo>");

        xmlParser.tag("<cSitTrib>${cSitTrib}</cSitTrib>", new EnumDomainReplacer());
        xmlParser.tag("</ISSQN>");

        return xmlParser.parse(this);
    }
}
