/*
 * Stand-in for the PdfiumAndroid library (native PDFium, not loadable on the JVM): an open
 * document, see PdfiumCore. It holds the Apache PDFBox document that does the real work.
 */
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

public class PdfDocument {

    final PDDocument mDocument;
    final PDFRenderer mRenderer;
    final ParcelFileDescriptor mFd;

    PdfDocument(PDDocument document, ParcelFileDescriptor fd) {
        mDocument = document;
        mRenderer = new PDFRenderer(document);
        mFd = fd;
    }
}
