/*
 * Turns a scanned barcode string into a Volume. The first two characters choose the barcode type
 * and the rest is the number. A VOLUME code is looked up by id, while TACHO and RECEBIMENTO_PALETE
 * codes are looked up by volume number through an example Volume that may carry the company and
 * its numbering line. An unknown prefix, or a code of two characters or fewer, gives null. A
 * remainder that is not numeric throws NumberFormatException.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.geral.dao.ParametroVolumeDAO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.report.AntaraBarcode;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class VolumeBarcodeReader {

    @Resource
    protected VolumeBO volumeBO;

    @Resource
    protected ParametroVolumeDAO parametroVolumeDAO;

    /**
     * Requires the barcode's key to appear in the code, then drops the first two characters and
     * parses the rest as an int id. So a code whose prefix is followed by 123 loads volume id 123.
     */
    public Volume readBarcodeByIdVolume(AntaraBarcode barcode, String code, Empresa empresa) throws NumberFormatException {
        Volume volume = null;

        if (validateCode(code) && validateCodeSize(barcode, code)) {

            Integer volumeCode = Integer.parseInt(code.substring(2));
            return volumeBarcode(volumeCode);
        }

        return volume;
    }

    public Volume readBarcodeByNrVolume(AntaraBarcode barcode, String code, Empresa empresa) throws NumberFormatException {
        Volume volume = null;

        if (validateCode(code) && validateCodeSize(barcode, code)) {

            // The remainder is parsed as a long and used as the volume number, not as the id.
            Long volumeCode = Long.parseLong(code.substring(2));
            return tachoBarcode(volumeCode, empresa);

        }

        return volume;
    }

    private Volume tachoBarcode(Long volumeCode, Empresa empresa) {
        ParametroVolume parametroVolume = null;
        // Without a company no volume parameters are read, so the filter carries no numbering
        // line.
        if (empresa != null) {
            parametroVolume = parametroVolumeDAO.getParametroVolume(empresa);
        }

        Volume volume = createTachoFilter(volumeCode, empresa, parametroVolume);

        return volumeBO.getVolumeByBarcode(volume);
    }

    protected Volume createTachoFilter(Long volumeCode, Empresa empresa, ParametroVolume parametroVolume) {
        Volume volume = new Volume();
        volume.setEmpresa(empresa);
        volume.setNrVolume(volumeCode);
        // The numbering line is set only when the company's parameters define one for TACHO.
        // Otherwise it is left as new Volume() leaves it.
        if (parametroVolume != null && parametroVolume.getLinhaNumeracaoVolumeTacho() != null) {
            volume.setLinhaNumeracaoVolume(parametroVolume.getLinhaNumeracaoVolumeTacho());
        }
        return volume;
    }

    private Volume volumeBarcode(Integer volumeCode) {
        return volumeBO.get(volumeCode);
    }

    protected boolean validateCodeSize(AntaraBarcode barcode, String code) {
        // Passes when the barcode's key occurs anywhere in the code. The code's length is checked
        // separately by validateCode.
        return code.indexOf(barcode.getKey()) != -1;
    }

    protected boolean validateVolumeBarcode(AntaraBarcode barcode) {
        return AntaraBarcode.VOLUME.equals(barcode);
    }

    protected boolean validateTachoBarcode(AntaraBarcode barcode) {
        return AntaraBarcode.TACHO.equals(barcode);
    }

    protected boolean validateCode(String code) {
        // More than two characters are required so that at least one character follows the
        // two-character prefix.
        return StringUtils.isNotEmpty(code) && code.length() > 2;
    }

    public Volume readBarcodeVolumeTacho(String code, Empresa empresaLogada) {

        if (validateCode(code)) {
            if (AntaraBarcode.VOLUME.getKey().equals(code.substring(0, 2))) {
                return readBarcodeByIdVolume(AntaraBarcode.VOLUME, code, empresaLogada);
            } else if (AntaraBarcode.TACHO.getKey().equals(code.substring(0, 2))) {
                // A TACHO code is read here with no company, so the lookup uses no volume
                // parameters. readBarcodeVolumeTachoValidandoEmpresa passes the logged-in company
                // instead.
                return readBarcodeByNrVolume(AntaraBarcode.TACHO, code, null);
            } else if (AntaraBarcode.RECEBIMENTO_PALETE.getKey().equals(code.substring(0, 2))) {
                return readBarcodeByNrVolume(AntaraBarcode.RECEBIMENTO_PALETE, code, null);
            }
        }

        return null;
    }

    public Volume readBarcodeVolumeTachoValidandoEmpresa(String code, Empresa empresaLogada) {

        if (validateCode(code)) {
            if (AntaraBarcode.VOLUME.getKey().equals(code.substring(0, 2))) {
                return readBarcodeByIdVolume(AntaraBarcode.VOLUME, code, empresaLogada);
            } else if (AntaraBarcode.TACHO.getKey().equals(code.substring(0, 2))) {
                return readBarcodeByNrVolume(AntaraBarcode.TACHO, code, empresaLogada);
            } else if (AntaraBarcode.RECEBIMENTO_PALETE.getKey().equals(code.substring(0, 2))) {
                // RECEBIMENTO_PALETE codes are read with no company in both readers.
                return readBarcodeByNrVolume(AntaraBarcode.RECEBIMENTO_PALETE, code, null);
            }
        }

        return null;
    }

    public boolean isVolumeOrTacho(String barcode) {
        // Only the prefix is tested, so two characters are enough, and RECEBIMENTO_PALETE codes
        // answer false.
        if (StringUtils.isNotEmpty(barcode) && barcode.length() >= 2) {
            if (AntaraBarcode.VOLUME.getKey().equals(barcode.substring(0, 2))) {
                return true;
            } else if (AntaraBarcode.TACHO.getKey().equals(barcode.substring(0, 2))) {
                return true;
            }
        }
        return false;
    }
}
