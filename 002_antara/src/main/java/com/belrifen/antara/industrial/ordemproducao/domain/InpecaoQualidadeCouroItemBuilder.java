/*
 * Builds, for a leather quality inspection, one new unsaved item per physical test of the
 * inspection's test group. The service must be supplied through inject before
 * buildInpecaoQualidadeCouroItem is called, because that method fetches the tests from it. create
 * and inject return the builder, so the three calls chain. Each item gets today's date and the
 * user name, then its own test.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class InpecaoQualidadeCouroItemBuilder {

    /**
     * Set only through inject and null on a fresh builder, so building without calling inject
     * first throws NullPointerException.
     */
    private TesteFisicoService testeFisicoService;

    public static InpecaoQualidadeCouroItemBuilder create(){
        return new InpecaoQualidadeCouroItemBuilder();
    }

    public InpecaoQualidadeCouroItemBuilder inject(TesteFisicoService testeFisicoService){
        this.testeFisicoService = testeFisicoService;
        return this;
    }

    public List<InspecaoQualidadeCouroItem> buildInpecaoQualidadeCouroItem(  InspecaoQualidadeCouro bean,
                                                        String nmUsuario ){
        List<TesteFisico> testesFisicos = testeFisicoService.buscaTestesFisicosNotaExpedinte(bean.getGrupoTeste());
        return createItemNotaExpedienteTestesFisicos(bean, nmUsuario, testesFisicos);
    }

    private List<InspecaoQualidadeCouroItem> createItemNotaExpedienteTestesFisicos(InspecaoQualidadeCouro bean,
                                                                                   String nmUsuario,
                                                                                   List<TesteFisico> testesFisicos) {
        List<InspecaoQualidadeCouroItem> itensTestesFisicos = new ArrayList<>();
        // One item per test: a group with three tests yields three items that share the same date
        // and user but each hold a different test. An empty test list yields an empty list.
        for ( TesteFisico testeFisico : testesFisicos ){
            InspecaoQualidadeCouroItem inspecaoQualidadeCouroItem = buildNewItemNotaExpedienteTesteFisico(bean,
                                                                                nmUsuario);

            inspecaoQualidadeCouroItem.setTesteFisico(testeFisico);
            itensTestesFisicos.add(inspecaoQualidadeCouroItem);
        }
        return itensTestesFisicos;
    }

    private InspecaoQualidadeCouroItem buildNewItemNotaExpedienteTesteFisico(InspecaoQualidadeCouro bean,
                                                               String nmUsuario) {
        InspecaoQualidadeCouroItem inspecaoQualidadeCouroItem = new InspecaoQualidadeCouroItem();
        inspecaoQualidadeCouroItem.setDtTeste( new LocalDate() );
        inspecaoQualidadeCouroItem.setUsuarioStamp(nmUsuario);
        return inspecaoQualidadeCouroItem;
    }
}
