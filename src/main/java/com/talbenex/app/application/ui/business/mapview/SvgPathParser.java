/*
 * Turns a string of single-letter commands and comma-separated numbers into an
 * android.graphics.Path. parsePath stores the string in fields and calls indexCommands to record
 * where every letter sits. It then handles each letter in order, with getArguments cutting out the
 * text between that letter and the next. A PointF holds the last end point, which the V, H, S and
 * T branches reuse. The string, cursor and index list are fields, so one instance holds only one
 * parse at a time.
 */
package com.talbenex.app.application.ui.business.mapview;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class SvgPathParser {

    private int cursor;
    private int length = 0;
    private String svgData = null;
    /**
     * Positions of every ASCII letter in svgData, in string order; entry i+1 marks where the
     * arguments of entry i end.
     */
    private List<Integer> commandIndices = new ArrayList<Integer>();

    /**
     * Scans from the current cursor to the end, so parsePath must reset cursor to 0 before calling
     * it; any letter, upper or lower case, counts as a command.
     */
    private void indexCommands() {
        commandIndices.clear();
        while (cursor < length) {
            char token = svgData.charAt(cursor);
            if (('A' <= token && token <= 'Z')) {
                commandIndices.add(cursor);
            } else if (('a' <= token && token <= 'z')) {
                commandIndices.add(cursor);
            }
            cursor++;
        }
    }

    /**
     * For "M10,20L30,40Z" the indices are [0, 6, 12], so position 0 gives substring(1, 6) =
     * "10,20", split into ["10", "20"]. A command that reads arguments therefore needs another
     * letter after it to mark its end.
     */
    private String[] getArguments(int cmdIndexInPosition) {
        int startIndex = commandIndices.get(cmdIndexInPosition);
        int endIndex = commandIndices.get(cmdIndexInPosition + 1);

        String arguments = svgData.substring(startIndex + 1, endIndex);
        return arguments.split(",");
    }

    public Path parsePath(String svgData) {
        this.svgData = svgData;
        this.length = svgData.length();
        this.cursor = 0;

        Path path = new Path();
        // WINDING fills overlapping subpaths by the non-zero rule.
        path.setFillType(Path.FillType.WINDING);
        PointF currentPoint = new PointF();

        indexCommands();
        for (int i = 0; i < commandIndices.size(); i++) {
            int cmdIndex = commandIndices.get(i);
            char command = svgData.charAt(cmdIndex);
            // Lower and upper case letters share each branch, so every number is used as the
            // coordinate given; letters with no case here are skipped.
            switch (command) {
                case 'M':
                case 'm': {
                    String[] args = getArguments(i);
                    // Float.parseFloat throws NumberFormatException for a piece that is not a
                    // number, such as two space-separated values left in one piece by the comma
                    // split.
                    currentPoint.set(Float.parseFloat(args[0]),Float.parseFloat(args[1]));
                    path.moveTo(currentPoint.x, currentPoint.y);
                    break;
                }
                case 'l':
                case 'L': {
                    String[] args = getArguments(i);
                    currentPoint.set(Float.parseFloat(args[0]),Float.parseFloat(args[1]));
                    path.lineTo(currentPoint.x, currentPoint.y);
                    break;
                }
                case 'v': {
                    String[] args = getArguments(i);
                    // V keeps x and replaces only y; the H branches below do the reverse.
                    currentPoint.set(currentPoint.x,Float.parseFloat(args[0]));
                    path.lineTo(currentPoint.x, currentPoint.y);
                    break;
                }
                case 'V': {
                    String[] args = getArguments(i);
                    currentPoint.set(currentPoint.x,Float.parseFloat(args[0]));
                    path.lineTo(currentPoint.x, currentPoint.y);
                    break;
                }
                case 'h': {
                    String[] args = getArguments(i);
                    currentPoint.set(Float.parseFloat(args[0]),currentPoint.y);
                    path.lineTo(currentPoint.x, currentPoint.y);
                    break;
                }
                case 'H': {
                    String[] args = getArguments(i);
                    currentPoint.set(Float.parseFloat(args[0]),currentPoint.y);
                    path.lineTo(currentPoint.x, currentPoint.y);
                    break;
                }
                case 'c':
                case 'C': {
                    String[] args = getArguments(i);
                    // C takes six numbers: two control points, then the end point in args[4] and
                    // args[5], which becomes the new current point.
                    currentPoint.set(Float.parseFloat(args[4]),Float.parseFloat(args[5]));
                    path.cubicTo(
                            Float.parseFloat(args[0]),Float.parseFloat(args[1]),
                            Float.parseFloat(args[2]),Float.parseFloat(args[3]),
                            Float.parseFloat(args[4]),Float.parseFloat(args[5]));
                    break;
                }
                case 's':
                case 'S': {
                    String[] args = getArguments(i);
                    // S uses the current point as its first control point, so args holds the
                    // second control point and the end point; currentPoint is updated only after
                    // cubicTo has read it.
                    path.cubicTo(
                            currentPoint.x, currentPoint.y,
                            Float.parseFloat(args[0]),Float.parseFloat(args[1]),
                            Float.parseFloat(args[2]),Float.parseFloat(args[3]));
                    currentPoint.set(Float.parseFloat(args[2]),Float.parseFloat(args[3]));
                    break;
                }
                case 'q':
                case 'Q': {
                    String[] args = getArguments(i);
                    currentPoint.set(Float.parseFloat(args[2]),Float.parseFloat(args[3]));
                    path.quadTo(
                            Float.parseFloat(args[0]),Float.parseFloat(args[1]),
                            Float.parseFloat(args[2]),Float.parseFloat(args[3]));
                    break;
                }
                case 't':
                case 'T': {
                    String[] args = getArguments(i);
                    // Like S, T uses the current point as the control point before moving the
                    // current point to args[0], args[1].
                    path.quadTo(
                            currentPoint.x, currentPoint.y,
                            Float.parseFloat(args[0]),Float.parseFloat(args[1]));
                    currentPoint.set(Float.parseFloat(args[0]),Float.parseFloat(args[1]));
                    break;
                }
                case 'z':
                case 'Z':
                    path.close();
                    break;
            }
        }
        return path;
    }
}
