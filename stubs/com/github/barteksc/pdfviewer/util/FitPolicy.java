// Stand-in for the PDF view library's FitPolicy: which side of the view a page fills.
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
