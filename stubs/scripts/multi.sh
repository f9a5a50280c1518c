#!/bin/bash
# Stand-in for the media host's multi.sh (MediaHelper.multi without a command): arguments INCLUDE
# PARAMETERFILE [FAIL]. Runs the include file as a script once for each line of the parameter file,
# the line's words as its arguments, and reports in the parameter file as run_list (runner.inc) says.
. "$(dirname "${BASH_SOURCE[0]}")/runner.inc"
[ $# -eq 2 ] || [ $# -eq 3 -a "$3" = FAIL ] || exit $ERR_ARGS
inc=$(include_path "$1") || exit $ERR_SOURCEFILE
run_list "$2" "$3" . "$inc"
